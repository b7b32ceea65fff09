/*
 * Contract for submitting how one appointment order was handled: handleMemberAppointmentv sends
 * the update, and the View receives fail with a message, success with a BaseBean, or the end
 * callback.
 */
package com.brirario.android.businessservices.mvp.contract;

import android.content.Context;

import com.brirario.android.businessservices.mvp.MvpPresenter;
import com.brirario.android.businessservices.mvp.MvpView;
import com.brirario.android.businessservices.mvp.model.BaseBean;

public class HanldingWorkOrderContract {
    public interface View extends MvpView {
        void handleMemberAppointmentEnd();

        void handleMemberAppointmentFail(String msg);

        /**
         * Success carries only a BaseBean, with no order-specific data.
         */
        void handleMemberAppointmentSuccess(BaseBean baseBean);
    }

    public interface Presenter extends MvpPresenter<View> {
        /**
         * Sends the order guid, its service content, the new order state and the handling opinion.
         */
        void handleMemberAppointmentv(Context context, String orderGuid, String serviceContent, String orderState, String suggestion);
    }
}
