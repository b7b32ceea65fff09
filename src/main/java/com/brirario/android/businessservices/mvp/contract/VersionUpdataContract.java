/*
 * Its View gets checkVersionFail with a message, checkVersionSuccess with a CheckVersionBean, or
 * checkVersionEnd, using the same bean that MainContract's version check returns.
 */
package com.brirario.android.businessservices.mvp.contract;

import android.content.Context;

import com.brirario.android.businessservices.mvp.MvpPresenter;
import com.brirario.android.businessservices.mvp.MvpView;
import com.brirario.android.businessservices.mvp.model.CheckVersionBean;

/**
 * Version check contract that also sends platform and sort.
 */
public class VersionUpdataContract {
    public interface View extends MvpView {
        void checkVersionFail(String msg);

        void checkVersionSuccess(CheckVersionBean checkVersionBean);

        void checkVersionEnd();
    }

    public interface Presenter extends MvpPresenter<View> {
        /**
         * platform and sort are plain strings passed along with the Context.
         */
        void checkVersion(Context context, String platform, String sort);
    }
}
