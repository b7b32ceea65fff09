/*
 * Presenter base that keeps one view reference and one CompositeDisposable: attachView stores the
 * view, addDisposable collects subscriptions, and detachView drops the view and then clears them
 * through destroy.
 */
package com.brirario.android.businessservices.base;

import com.brirario.android.businessservices.mvp.MvpPresenter;
import com.brirario.android.businessservices.mvp.MvpView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class MvpBasePresenter<V extends MvpView> implements MvpPresenter<V> {
    private V mView;
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public V getView() {
        return mView;
    }

    protected void addDisposable(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void start() {
    }

    @Override
    public void destroy() {
        // clear disposes the held subscriptions but leaves the container reusable, so
        // addDisposable still works after a reattach.
        mCompositeDisposable.clear();
    }

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
        destroy();
    }
}
