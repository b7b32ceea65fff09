/*
 * Fetches one page of a member's appointment list and reports the outcome to the attached view.
 * getMemberAppointmentList packs the member guid, order state and paging values into a map and
 * serialises it to JSON as the request body. It runs the call on the IO scheduler and delivers
 * results on the Android main thread. The MyConsumer subscriber registers its Disposable with the
 * base presenter, routes a "success" return code to the success callback and any other code to the
 * fail callback, and its end hook reports either an error or completion.
 */
package com.brirario.android.businessservices.mvp.presenter;

import android.content.Context;

import com.brirario.android.businessservices.base.MvpBasePresenter;
import com.brirario.android.businessservices.mvp.contract.AppointmentWorkOrderContract;
import com.brirario.android.businessservices.mvp.model.GetMemberAppointmentListBean;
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

public class AppointmentWorkOrderPresenter extends MvpBasePresenter<AppointmentWorkOrderContract.View>
        implements AppointmentWorkOrderContract.Presenter {
    @Override
    public void getMemberAppointmentList(Context context, String memberGuid, String orderState, int pageIndex, int pageSize) {
        // Keys come from ParamsKey. pageIndex and pageSize are boxed ints, so Gson writes them as
        // JSON numbers, while memberGuid and orderState go out as strings.
        Map<String, Object> param = new HashMap<>();
        param.put(ParamsKey.memberGuid, memberGuid);
        param.put(ParamsKey.orderState, orderState);
        param.put(ParamsKey.pageIndex, pageIndex);
        param.put(ParamsKey.pageSize, pageSize);

        // Builds a plain request body holding the JSON text, with an application/json UTF-8 media
        // type; nothing is form-encoded.
        RequestBody body = FormBody.create(GsonUtil.buildGson().toJson(param), MediaType.parse("application/json;charset=UTF-8"));
        Api.getInstance().service.getMemberAppointmentList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyConsumer<ResponseBean<GetMemberAppointmentListBean>>(context) {
                    @Override
                    protected void onStart(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    protected void onSuccess(ResponseBean<GetMemberAppointmentListBean> appointmentListBeanResponseBean) {
                        // The view may be gone by the time the response reaches the main thread,
                        // so each callback checks getView() first and otherwise drops the result.
                        if (getView() != null) {
                            if ("success".equals(appointmentListBeanResponseBean.getReturn_code())) {
                                getView().getMemberAppointmentListSuccess(appointmentListBeanResponseBean.getReturn_data());
                            } else {
                                getView().getMemberAppointmentListFail(appointmentListBeanResponseBean.getReturn_msg());
                            }
                        }
                    }

                    @Override
                    protected void onEnd(boolean isError) {
                        if (getView() != null) {
                            if (isError) {
                                getView().getMemberAppointmentListFail("");
                            } else {
                                getView().getMemberAppointmentListEnd();
                            }
                        }
                    }
                });

    }
}
