/*
 * Activity base that owns a presenter for the activity's lifetime, attaching it in onCreate and
 * detaching it in onDestroy before the base class tears down.
 */
package com.brirario.android.businessservices.base;

import android.os.Bundle;

import androidx.databinding.ViewDataBinding;

import com.brirario.android.businessservices.mvp.MvpPresenter;
import com.brirario.android.businessservices.mvp.MvpView;

public abstract class MvpActivity<T extends ViewDataBinding, P extends MvpPresenter> extends BaseActivity<T> {
    protected P mPresenter;

    public abstract P createPresenter();

    public P getPresenter() {
        return mPresenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView 中会用到 presenter，所以先创建
        mPresenter = createPresenter();
        // The cast requires the subclass to implement MvpView; otherwise onCreate throws
        // ClassCastException.
        mPresenter.attachView((MvpView) this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }
}
