/*
 * Pairs a view and a presenter for a paged appointment list request. The presenter's
 * getMemberAppointmentList takes the query, and the View hears back through its own callbacks:
 * fail with a message, success with a GetMemberAppointmentListBean, or end.
 */
package com.brirario.android.businessservices.mvp.contract;

import android.content.Context;

import com.brirario.android.businessservices.mvp.MvpPresenter;
import com.brirario.android.businessservices.mvp.MvpView;
import com.brirario.android.businessservices.mvp.model.GetMemberAppointmentListBean;

public class AppointmentWorkOrderContract {
    public interface View extends MvpView {
        void getMemberAppointmentListEnd();

        void getMemberAppointmentListFail(String msg);

        void getMemberAppointmentListSuccess(GetMemberAppointmentListBean getMemberAppointmentListBean);
    }

    public interface Presenter extends MvpPresenter<View> {
        /**
         * Paging is set by the caller through pageIndex and pageSize; memberGuid and orderState are
         * plain strings.
         */
        void getMemberAppointmentList(Context context, String memberGuid, String orderState, int pageIndex,
            int pageSize);
    }
}
