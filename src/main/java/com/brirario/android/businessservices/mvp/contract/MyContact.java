/*
 * The View receives the user info result as getUserInfoFail with a message, getUserInfoSuccess
 * with a GetUserInfoBean, or getUserInfoEnd, and the presenter's getUserInfo is the only request.
 */
package com.brirario.android.businessservices.mvp.contract;

import android.content.Context;

import com.brirario.android.businessservices.mvp.MvpPresenter;
import com.brirario.android.businessservices.mvp.MvpView;
import com.brirario.android.businessservices.mvp.model.GetUserInfoBean;

/**
 * Profile contract with one request for user info, keyed by memberGuid.
 */
public class MyContact {
    public interface View extends MvpView {
        void getUserInfoFail(String msg);

        void getUserInfoSuccess(GetUserInfoBean userInfoBean);

        void getUserInfoEnd();

    }

    public interface Presenter extends MvpPresenter<View> {
        void getUserInfo(Context context,String memberGuid);
    }
}
