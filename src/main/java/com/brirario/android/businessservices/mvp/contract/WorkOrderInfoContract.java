/*
 * Contract for one appointment order's detail: getMemberAppointmentDetail sends the query, and the
 * View receives fail with a message, success with a bean, or end.
 */
package com.brirario.android.businessservices.mvp.contract;

import android.content.Context;

import com.brirario.android.businessservices.mvp.MvpPresenter;
import com.brirario.android.businessservices.mvp.MvpView;
import com.brirario.android.businessservices.mvp.model.GetMemberAppointmentDetailBean;

public class WorkOrderInfoContract {
    public interface View extends MvpView {
        void getMemberAppointmentDetailEnd();

        void getMemberAppointmentDetailFail(String msg);

        /**
         * The detail bean differs from the GetMemberAppointmentListBean used by
         * AppointmentWorkOrderContract's list.
         */
        void getMemberAppointmentDetailSuccess(GetMemberAppointmentDetailBean getMemberAppointmentDetailBean);
    }

    public interface Presenter extends MvpPresenter<View> {
        /**
         * The detail request needs an order guid and its service content.
         */
        void getMemberAppointmentDetail(Context context, String orderGuid, String serviceContent);
    }
}
