/*
 * Fragment base that creates and attaches a presenter after super.onCreate, which runs before
 * onCreateView, so initView and initListener can use it; the presenter is detached before
 * super.onDestroy.
 */
package com.brirario.android.businessservices.base;

import android.os.Bundle;

import androidx.databinding.ViewDataBinding;

import com.brirario.android.businessservices.mvp.MvpPresenter;
import com.brirario.android.businessservices.mvp.MvpView;

public abstract class MvpFragment<T extends ViewDataBinding, P extends MvpPresenter> extends BaseFragment<T> {
    protected P mPresenter;

    public abstract P createPresenter();

    public P getPresenter() {
        return mPresenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        // The cast requires the subclass to implement MvpView.
        mPresenter.attachView((MvpView) this);
    }

    @Override
    public void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }
}
