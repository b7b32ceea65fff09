package com.brirario.android.businessservices.mvp.contract;

import android.content.Context;

import com.brirario.android.businessservices.mvp.MvpPresenter;
import com.brirario.android.businessservices.mvp.MvpView;
import com.brirario.android.businessservices.mvp.model.ConformOrderBean;
import com.brirario.android.businessservices.mvp.model.GetMemberConsultListBean;

/**
 * Consult order contract. It covers two requests, the member order list and order confirmation,
 * each with its own callback set.
 */
public class ConsultOrderContract {

    public interface View extends MvpView {
        void GetMemberOrderListFail(String msg);

        void GetMemberOrderListSuccess(GetMemberConsultListBean getMemberConsultListBean);

        void GetMemberOrderListEnd();

        void ConfirmOrderFail(String msg);

        void ConfirmOrderSuccess(ConformOrderBean conformOrderBean);

        /**
         * Third callback of the ConfirmOrder set, kept under this name.
         */
        void ConfirmOrderFailEnd();
    }

    public interface Presenter extends MvpPresenter<View> {
        /**
         * Paging here uses pageIndex and pageCount, not page and limit.
         */
        void GetMemberOrderList(Context context, String orderCode, String userName, int pageIndex, int pageCount);

        void ConfirmOrder(Context context, String orderCode);
    }
}
