/*
 * Contract for two requests on consultation orders: a paged order list, and confirming one order
 * by orderGuid. Each request has its own fail(message)/success(bean)/end trio on the View; the
 * list returns a GetMemberConsultListBean and the confirm returns a ConformOrderBean.
 */
package com.brirario.android.businessservices.mvp.contract;

import android.content.Context;

import com.brirario.android.businessservices.mvp.MvpPresenter;
import com.brirario.android.businessservices.mvp.MvpView;
import com.brirario.android.businessservices.mvp.model.ConformOrderBean;
import com.brirario.android.businessservices.mvp.model.GetMemberConsultListBean;

public class ConsultOrderContract {

    public interface View extends MvpView {
        void GetMemberOrderListFail(String msg);

        void GetMemberOrderListSuccess(GetMemberConsultListBean getMemberConsultListBean);

        void GetMemberOrderListEnd();

        void ConfirmOrderFail(String msg);

        void ConfirmOrderSuccess(ConformOrderBean conformOrderBean);

        /**
         * Called when the confirm request finishes without a transport error.
         */
        void ConfirmOrderFailEnd();
    }

    public interface Presenter extends MvpPresenter<View> {
        /**
         * Paging uses the same parameter set as AppointmentWorkOrderContract's list request.
         */
        void GetMemberOrderList(Context context, String memberGuid, String orderState, int pageIndex, int pageSize);

        void ConfirmOrder(Context context, String orderGuid);
    }
}
