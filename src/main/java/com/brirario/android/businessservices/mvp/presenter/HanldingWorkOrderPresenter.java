/*
 * Submits the handling of a member appointment and reports the result to the view.
 * handleMemberAppointmentv puts the order guid, service content, order state and a suggestion text
 * into a map and turns it into a JSON body. It calls handleMemberAppointment on the IO scheduler,
 * with callbacks on the main thread. The MyConsumer subscriber registers its Disposable and sends
 * a "success" return code to the success callback with the returned BaseBean, or any other code to
 * the fail callback. Its end hook reports either an error or completion.
 */
package com.brirario.android.businessservices.mvp.presenter;

import android.content.Context;

import com.brirario.android.businessservices.base.MvpBasePresenter;
import com.brirario.android.businessservices.mvp.contract.HanldingWorkOrderContract;
import com.brirario.android.businessservices.mvp.model.BaseBean;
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

public class HanldingWorkOrderPresenter extends MvpBasePresenter<HanldingWorkOrderContract.View>
        implements HanldingWorkOrderContract.Presenter {
    @Override
    public void handleMemberAppointmentv(Context context, String orderGuid, String serviceContent, String orderState, String suggestion) {
        Map<String, Object> param = new HashMap<>();
        param.put(ParamsKey.orderGuid, orderGuid);
        param.put(ParamsKey.serviceContent, serviceContent);
        param.put(ParamsKey.orderState, orderState);
        // The suggestion argument goes under ParamsKey.suggesstion, so the JSON key is whatever
        // that constant holds.
        param.put(ParamsKey.suggesstion, suggestion);

        RequestBody body = FormBody.create(GsonUtil.buildGson().toJson(param), MediaType.parse("application/json;charset=UTF-8"));
        Api.getInstance().service.handleMemberAppointment(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyConsumer<ResponseBean<BaseBean>>(context) {
                    @Override
                    protected void onStart(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    protected void onSuccess(ResponseBean<BaseBean> bean) {
                        if (getView() != null) {
                            // Checked literal-first, so a null return code is treated as failure
                            // rather than throwing.
                            if ("success".equals(bean.getReturn_code())) {
                                getView().handleMemberAppointmentSuccess(bean.getReturn_data());
                            } else {
                                getView().handleMemberAppointmentFail(bean.getReturn_msg());
                            }
                        }
                    }

                    @Override
                    protected void onEnd(boolean isError) {
                        if (getView() != null) {
                            if (isError) {
                                // Errors reach the view as a fail call with an empty message; only
                                // a finish without error calls handleMemberAppointmentEnd.
                                getView().handleMemberAppointmentFail("");
                            } else {
                                getView().handleMemberAppointmentEnd();
                            }
                        }
                    }
                });
    }
}
