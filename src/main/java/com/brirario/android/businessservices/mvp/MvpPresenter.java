/*
 * Presenter lifecycle typed to its view, with start/destroy and attachView/detachView hooks.
 */
package com.brirario.android.businessservices.mvp;

public interface MvpPresenter<V extends MvpView> {
    void start();

    void destroy();

    void attachView(V view);

    void detachView();
}
