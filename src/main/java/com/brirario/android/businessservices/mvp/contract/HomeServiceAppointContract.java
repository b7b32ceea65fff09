/*
 * Contract for one request that lists a member's service appointments; the View receives fail with
 * a message, success with a ServiceOrderBean, or end.
 */
package com.brirario.android.businessservices.mvp.contract;

import android.content.Context;

import com.brirario.android.businessservices.mvp.MvpPresenter;
import com.brirario.android.businessservices.mvp.MvpView;
import com.brirario.android.businessservices.mvp.model.ServiceOrderBean;

public class HomeServiceAppointContract {
    public interface View extends MvpView {
        void GetMemberServiceAppointmentListFail(String msg);

        /**
         * Uses the same ServiceOrderBean as HomeServiceContract's order list.
         */
        void GetMemberServiceAppointmentListSuccess(ServiceOrderBean serviceOrderBean);

        void GetMemberServiceAppointmentListEnd();


    }

    public interface Presenter extends MvpPresenter<View> {
        /**
         * The request is keyed by memberGuid.
         */
        void GetMemberServiceAppointmentList(Context context, String memberGuid);

    }
}
