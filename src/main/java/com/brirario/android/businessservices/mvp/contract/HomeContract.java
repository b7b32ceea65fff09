/*
 * Contract bundling three requests for one member, each with its own fail/success/end trio on the
 * View. The three are setting order taking on or off, reading the current order-taking state as a
 * GetMemberConsultBean, and loading service info as a ServiceInfoBean.
 */
package com.brirario.android.businessservices.mvp.contract;

import android.content.Context;

import com.brirario.android.businessservices.mvp.MvpPresenter;
import com.brirario.android.businessservices.mvp.MvpView;
import com.brirario.android.businessservices.mvp.model.GetMemberConsultBean;
import com.brirario.android.businessservices.mvp.model.ServiceInfoBean;

public class HomeContract {
    public interface View extends MvpView {
        void orderTakingConfigEnd();

        void orderTakingConfigFail(String msg);

        /**
         * Success here passes a raw String result rather than a bean, unlike the other two success
         * callbacks in this contract.
         */
        void orderTakingConfigSuccess(String result);

        void getMemberOrderTakingStateFail(String msg);

        void getMemberOrderTakingStateSuccess(GetMemberConsultBean memberConsultBean);

        void getMemberOrderTakingStateEnd();

        void getMemberServiceInfoFail(String msg);

        void getMemberServiceInfoSuccess(ServiceInfoBean serviceInfoBean);

        void getMemberServiceInfoEnd();

    }

    public interface Presenter extends MvpPresenter<View> {
        /**
         * memberGuid identifies the member; an orderTaking of 0 sends 启用, any other value 禁用.
         */
        void orderTakingConfig(Context context, String memberGuid, int orderTaking);

        /**
         * Both this request and getMemberServiceInfo need only the memberGuid.
         */
        void getMemberOrderTakingState(Context context, String memberGuid);

        void getMemberServiceInfo(Context context, String memberGuid);
    }
}
