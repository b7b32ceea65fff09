/*
 * Fetches the detail of one appointment, identified by an order id and a service-content value,
 * and passes it to the view. The two strings form a JSON body posted through the shared Api
 * service on an io thread, with callbacks observed on the main thread. The subscription is
 * registered with addDisposable, and every callback is skipped while getView() returns null.
 */
package com.brirario.android.businessservices.mvp.presenter;

import android.content.Context;

import com.brirario.android.businessservices.base.MvpBasePresenter;
import com.brirario.android.businessservices.mvp.contract.WorkOrderInfoContract;
import com.brirario.android.businessservices.mvp.model.GetMemberAppointmentDetailBean;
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

public class WorkOrderInfoPresenter extends MvpBasePresenter<WorkOrderInfoContract.View> implements WorkOrderInfoContract.Presenter {


    @Override
    public void getMemberAppointmentDetail(Context context, String orderGuid, String serviceContent) {
        Map<String, String> param = new HashMap<>();
        param.put(ParamsKey.orderGuid, orderGuid);
        // Both values share one JSON object keyed by ParamsKey.orderGuid and
        // ParamsKey.serviceContent.
        param.put(ParamsKey.serviceContent, serviceContent);
        RequestBody body = FormBody.create(GsonUtil.buildGson().toJson(param), MediaType.parse("application/json;charset=UTF-8"));
        Api.getInstance().service.getMemberAppointmentDetail(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyConsumer<ResponseBean<GetMemberAppointmentDetailBean>>(context) {
                    @Override
                    protected void onStart(Disposable d) {
                        // Tracked so disposal by the base presenter cancels a request still in
                        // flight.
                        addDisposable(d);
                    }

                    @Override
                    protected void onSuccess(ResponseBean<GetMemberAppointmentDetailBean> responseBean) {
                        if(null != getView()){
                            // Only an exact, non-null "success" code delivers return_data;
                            // anything else reports failure.
                            if("success".equals(responseBean.getReturn_code())){
                                getView().getMemberAppointmentDetailSuccess(responseBean.getReturn_data());
                            }else {
                                // Unlike the error path below, this passes the server's
                                // return_msg, so the view receives the reason a request was
                                // rejected.
                                getView().getMemberAppointmentDetailFail(responseBean.getReturn_msg());
                            }
                        }
                    }

                    @Override
                    protected void onEnd(boolean isError) {
                        if(null != getView()){
                            // isError chooses between failure with an empty message and the end
                            // callback.
                            if(isError){
                                getView().getMemberAppointmentDetailFail("");
                            }else {
                                getView().getMemberAppointmentDetailEnd();
                            }
                        }
                    }
                });
    }
}
