package com.brirario.android.businessservices.mvp.contract;

import android.content.Context;

import com.brirario.android.businessservices.mvp.MvpPresenter;
import com.brirario.android.businessservices.mvp.MvpView;
import com.brirario.android.businessservices.mvp.model.BaseBean;

/**
 * Contract for handling one member appointment. Success returns only the shared BaseBean.
 */
public class HanldingWorkOrderContract {
    public interface View extends MvpView {
        void handleMemberAppointmentEnd();

        void handleMemberAppointmentFail(String msg);

        void handleMemberAppointmentSuccess(BaseBean baseBean);
    }

    public interface Presenter extends MvpPresenter<View> {
        /**
         * All inputs are strings, including cancel; the presenter method name ends in "v" as
         * declared.
         */
        void handleMemberAppointmentv(Context context, String cancel, String note, String remark, String appointmentId);
    }
}
