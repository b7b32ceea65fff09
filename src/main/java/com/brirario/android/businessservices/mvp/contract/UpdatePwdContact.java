/*
 * Password reset contract with two requests: sendVerificationCode takes a mobile, and UserResetPWD
 * takes the mobile, a verification code and a new password. Each request has its own
 * fail/success/end trio on the View.
 */
package com.brirario.android.businessservices.mvp.contract;

import android.content.Context;

import com.brirario.android.businessservices.mvp.MvpPresenter;
import com.brirario.android.businessservices.mvp.MvpView;
import com.brirario.android.businessservices.mvp.model.SendVerificationCodeBean;

public class UpdatePwdContact {
    public interface View extends MvpView {
        void sendVerificationCodeFail(String msg);

        void sendVerificationCodeSuccess(SendVerificationCodeBean sendVerificationCodeBean);

        void sendVerificationCodeEnd();

        void UserResetPWDFail(String msg);

        /**
         * Reset success reuses SendVerificationCodeBean rather than having a bean of its own.
         */
        void UserResetPWDSuccess(SendVerificationCodeBean sendVerificationCodeBean);

        void UserResetPWDEnd();
    }

    public interface Presenter extends MvpPresenter<View> {
        void sendVerificationCode(Context context, String mobile);

        void UserResetPWD(Context context, String mobile, String verificationCode, String newPwd);
    }
}
