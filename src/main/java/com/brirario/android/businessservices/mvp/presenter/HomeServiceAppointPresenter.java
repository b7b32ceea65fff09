/*
 * Fetches the appointment list for one member and reports the outcome to a
 * HomeServiceAppointContract.View. The member guid is wrapped in a one-entry map and serialised by
 * Gson into a JSON body. It is sent through the Api singleton on the IO scheduler, and callbacks
 * are delivered on the Android main thread. A return_code of "success" becomes
 * GetMemberServiceAppointmentListSuccess; any other code, or an isError finish, becomes
 * GetMemberServiceAppointmentListFail.
 */
package com.brirario.android.businessservices.mvp.presenter;

import android.content.Context;

import com.brirario.android.businessservices.base.MvpBasePresenter;
import com.brirario.android.businessservices.mvp.contract.HomeServiceAppointContract;
import com.brirario.android.businessservices.mvp.model.ServiceOrderBean;
import com.brirario.android.businessservices.net.Api;
import com.brirario.android.businessservices.net.MyConsumer;
import com.brirario.android.businessservices.net.ParamsKey;
import com.brirario.android.businessservices.net.ResponseBean;
import com.brirario.android.businessservices.utils.GsonUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HomeServiceAppointPresenter extends MvpBasePresenter<HomeServiceAppointContract.View> implements HomeServiceAppointContract.Presenter {
    /**
     * The guid goes into the map without any check. A null guid is still stored, and what Gson
     * writes for it depends on how GsonUtil configures the Gson instance.
     */
    @Override
    public void GetMemberServiceAppointmentList(Context context, String memberGuid) {
        Map<String, String> requestParamsMap = new HashMap<>();
        requestParamsMap.put(ParamsKey.memberGuid, memberGuid);
        RequestBody requestBody =
                FormBody.create(GsonUtil.buildGson().toJson(requestParamsMap), MediaType.parse("application/json;charset=UTF-8"));
        Api.getInstance().service.GetMemberServiceAppointmentList(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyConsumer<ResponseBean<ServiceOrderBean>>(context) {
                    @Override
                    protected void onStart(Disposable disposable) {
                        // Passing the Disposable to addDisposable ties this request to the base
                        // presenter instead of leaving it untracked.
                        addDisposable(disposable);
                    }

                    @Override
                    protected void onSuccess(ResponseBean<ServiceOrderBean> responseBean) {
                        if (getView() != null) {
                            // Comparing against the literal sends a null return_code to the Fail
                            // branch rather than throwing.
                            if ("success".equals(responseBean.getReturn_code())) {
                                getView().GetMemberServiceAppointmentListSuccess(responseBean.getReturn_data());
                            } else {
                                getView().GetMemberServiceAppointmentListFail(responseBean.getReturn_msg());
                            }
                        }
                    }

                    @Override
                    protected void onEnd(boolean isError) {
                        if (getView() != null) {
                            // An isError finish reuses the Fail callback with an empty string
                            // rather than a separate error callback; a normal finish calls
                            // GetMemberServiceAppointmentListEnd.
                            if (isError) {
                                getView().GetMemberServiceAppointmentListFail("");
                            } else {
                                getView().GetMemberServiceAppointmentListEnd();
                            }
                        }
                    }
                });
    }

}
