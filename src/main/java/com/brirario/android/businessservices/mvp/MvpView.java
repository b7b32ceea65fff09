package com.brirario.android.businessservices.mvp;

/**
 * @description 视图基类
 */
public interface MvpView {

}
