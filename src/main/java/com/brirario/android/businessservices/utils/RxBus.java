package com.brirario.android.businessservices.utils;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

/**
 * Process-wide event bus. post pushes any object into one serialized PublishProcessor, and
 * subscribers pick events by class through toFlowable or toDefaultFlowable. A subscriber receives
 * only events posted after it subscribes.
 */
public class RxBus {

    /**
     * The holder class creates the instance lazily and thread-safely on the first getDefault call.
     */
    private static class RxBusHolder {
        private static final RxBus sInstance = new RxBus();
    }

    private final FlowableProcessor<Object> bus;

    private RxBus() {
        // toSerialized lets post be called from several threads without breaking the processor's
        // ordering rules.
        bus = PublishProcessor.create().toSerialized();
    }

    public static RxBus getDefault() {
        return RxBusHolder.sInstance;
    }

    public void post(Object o) {
        bus.onNext(o);
    }

    public <T> Flowable<T> toFlowable(Class<T> tClass) {
        // ofType also passes instances of subclasses of tClass.
        return bus.ofType(tClass);
    }

    /**
     * The returned Disposable must be disposed by the caller to stop receiving events.
     */
    public <T> Disposable toDefaultFlowable(Class<T> tClass, Consumer<T> next) {
        return bus.ofType(tClass)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(next);
    }
}
