/*
 * Login contract: UserLogin sends a mobile and a password, and the View hears back through
 * lawyerLoginFail with a message, lawyerLoginSuccess with a LawyerLoginBean, or lawyerLoginEnd.
 */
package com.brirario.android.businessservices.mvp.contract;

import android.content.Context;

import com.brirario.android.businessservices.mvp.MvpPresenter;
import com.brirario.android.businessservices.mvp.MvpView;
import com.brirario.android.businessservices.mvp.model.LawyerLoginBean;

public class LoginContract {
    public interface View extends MvpView {
        void lawyerLoginFail(String msg);

        void lawyerLoginSuccess(LawyerLoginBean lawyerLoginBean);

        void lawyerLoginEnd();
    }

    public interface Presenter extends MvpPresenter<View> {
        void UserLogin(Context context, String mobile, String pwd);
    }
}
