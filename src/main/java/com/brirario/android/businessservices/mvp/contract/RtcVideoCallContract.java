/*
 * Contract with two requests: order info by orderGuid, and a call token for a channelName and uid.
 * Each has its own fail/success/end trio on the View, returning an OrderInfoBean and a
 * GetAgoraIOTokenBean respectively.
 */
package com.brirario.android.businessservices.mvp.contract;

import android.content.Context;

import com.brirario.android.businessservices.mvp.MvpPresenter;
import com.brirario.android.businessservices.mvp.MvpView;
import com.brirario.android.businessservices.mvp.model.GetAgoraIOTokenBean;
import com.brirario.android.businessservices.mvp.model.OrderInfoBean;

public class RtcVideoCallContract {
    public interface View extends MvpView {
        void orderInfoFail(String msg);

        void orderInfoSuccess(OrderInfoBean orderInfoBean);

        void orderInfoEnd();

        void getAgoraIOTokenFail(String msg);

        void getAgoraIOTokenSuccess(GetAgoraIOTokenBean agoraIOTokenBean);

        void getAgoraIOTokenEnd();
    }

    public interface Presenter extends MvpPresenter<View> {
        void orderInfo(Context context, String orderGuid);

        /**
         * channelName and uid are forwarded as strings.
         */
        void getAgoraIOToken(Context context, String channelName, String uid);
    }
}
