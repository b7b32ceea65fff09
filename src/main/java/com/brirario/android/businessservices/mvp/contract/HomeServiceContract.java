/*
 * Contract for a member's service order list and for confirming one order by orderGuid. Each
 * request reports through its own fail/success/end trio on the View, the list as a
 * ServiceOrderBean and the confirm as a ConformOrderBean.
 */
package com.brirario.android.businessservices.mvp.contract;

import android.content.Context;

import com.brirario.android.businessservices.mvp.MvpPresenter;
import com.brirario.android.businessservices.mvp.MvpView;
import com.brirario.android.businessservices.mvp.model.ConformOrderBean;
import com.brirario.android.businessservices.mvp.model.ServiceOrderBean;

public class HomeServiceContract {
    public interface View extends MvpView {
        void GetMemberServiceOrderListFail(String msg);

        void GetMemberServiceOrderListSuccess(ServiceOrderBean serviceOrderBean);

        void GetMemberServiceOrderListEnd();

        void ConfirmOrderFail(String msg);

        void ConfirmOrderSuccess(ConformOrderBean conformOrderBean);

        /**
         * Closes the confirm request's trio, matching ConfirmOrderFailEnd in ConsultOrderContract.
         */
        void ConfirmOrderFailEnd();
    }

    public interface Presenter extends MvpPresenter<View> {
        /**
         * Takes only the memberGuid, with no paging.
         */
        void GetMemberServiceOrderList(Context context, String memberGuid);

        void ConfirmOrder(Context context, String orderGuid);
    }
}
