/*
 * The sign-out result reaches the View as UserSignOutFail with a message, UserSignOutSuccess with
 * a UserLogoffBean, or UserSignOutEnd, and UserSignOut is the presenter's only request.
 */
package com.brirario.android.businessservices.mvp.contract;

import android.content.Context;

import com.brirario.android.businessservices.mvp.MvpPresenter;
import com.brirario.android.businessservices.mvp.MvpView;
import com.brirario.android.businessservices.mvp.model.UserLogoffBean;

/**
 * Sign-out contract. The request is keyed only by memberGuid.
 */
public class SettingContact {
    public interface View extends MvpView {
        void UserSignOutFail(String msg);

        void UserSignOutSuccess(UserLogoffBean userLogoffBean);

        void UserSignOutEnd();
    }

    public interface Presenter extends MvpPresenter<View> {
        void UserSignOut(Context context,String memberGuid);
    }
}
