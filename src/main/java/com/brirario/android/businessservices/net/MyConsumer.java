package com.brirario.android.businessservices.net;

import android.content.Context;

import com.brirario.android.businessservices.utils.LogUtils;
import com.brirario.android.businessservices.utils.NetWorkUtil;
import com.brirario.android.businessservices.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer for one request: onStart on subscribe, onSuccess per reply, then onEnd(false) on
 * completion or onEnd(true) after an error, which is also shown as a toast.
 */
public abstract class MyConsumer<T> implements Observer<T> {
    private final Context context;

    public MyConsumer(Context context) {
        this.context = context;
    }

    protected abstract void onStart(Disposable d);

    protected abstract void onSuccess(T t);

    protected abstract void onEnd(boolean isError);

    @Override
    public void onSubscribe(Disposable d) {
        onStart(d);
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.e("request error--> " + e);
        ToastUtil.show(context != null && !NetWorkUtil.isNetConnected(context) ? "网络不可用，请检查网络设置" : "网络请求失败，请稍后重试");
        onEnd(true);
    }

    @Override
    public void onComplete() {
        onEnd(false);
    }
}
