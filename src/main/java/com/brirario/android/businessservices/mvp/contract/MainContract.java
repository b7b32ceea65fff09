/*
 * Contract for a version check whose result reaches the View as CheckVersionFail with a message,
 * CheckVersionSuccess with a CheckVersionBean, or CheckVersionEnd.
 */
package com.brirario.android.businessservices.mvp.contract;

import android.content.Context;

import com.brirario.android.businessservices.mvp.MvpPresenter;
import com.brirario.android.businessservices.mvp.MvpView;
import com.brirario.android.businessservices.mvp.model.CheckVersionBean;

public class MainContract {
    public interface View extends MvpView {
        /**
         * These capitalized names differ from VersionUpdataContract's checkVersion callbacks, so
         * one class can implement both View interfaces without clashes.
         */
        void CheckVersionFail(String msg);

        void CheckVersionSuccess(CheckVersionBean checkVersionBean);

        void CheckVersionEnd();
    }

    public interface Presenter extends MvpPresenter<View> {
        /**
         * Takes only a Context, unlike VersionUpdataContract, which also passes platform and
         * sort.
         */
        void checkVersion(Context context);
    }
}
