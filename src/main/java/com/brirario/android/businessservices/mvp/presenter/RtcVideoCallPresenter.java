/*
 * Serves a video call screen with two requests: one for a call token tied to a channel name and
 * user id, and one for the details of an order by guid. Both build a Gson-serialised map as a JSON
 * body and post it through the Api singleton on the IO scheduler. Results go to a
 * RtcVideoCallContract.View on the Android main thread. Each subscription passes its Disposable to
 * addDisposable and drops view callbacks when getView() returns null. The two methods are
 * independent: neither feeds its result into the other.
 */
package com.brirario.android.businessservices.mvp.presenter;

import android.content.Context;

import com.brirario.android.businessservices.base.MvpBasePresenter;
import com.brirario.android.businessservices.mvp.contract.RtcVideoCallContract;
import com.brirario.android.businessservices.mvp.model.GetAgoraIOTokenBean;
import com.brirario.android.businessservices.mvp.model.OrderInfoBean;
import com.brirario.android.businessservices.net.Api;
import com.brirario.android.businessservices.net.MyConsumer;
import com.brirario.android.businessservices.net.ParamsKey;
import com.brirario.android.businessservices.net.ResponseBean;
import com.brirario.android.businessservices.utils.GsonUtil;
import com.brirario.android.businessservices.utils.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RtcVideoCallPresenter extends MvpBasePresenter<RtcVideoCallContract.View> implements RtcVideoCallContract.Presenter {

    /**
     * The uid arrives as a String and goes into a String map, so the JSON carries it as a quoted
     * string, e.g. "42" rather than the number 42.
     */
    @Override
    public void getAgoraIOToken(Context context, String channelName,String uid) {
        Map<String, String> requestParamsMap = new HashMap<>();
        // channelName and uid are stored under separate ParamsKey entries, giving a two-field JSON
        // object.
        requestParamsMap.put(ParamsKey.channelName, channelName);
        requestParamsMap.put(ParamsKey.uid, uid);
        RequestBody requestBody =
                FormBody.create(GsonUtil.buildGson().toJson(requestParamsMap), MediaType.parse("application/json;charset=UTF-8"));
        Api.getInstance().service.getAgoraIOToken(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyConsumer<ResponseBean<GetAgoraIOTokenBean>>(context) {
                    @Override
                    protected void onStart(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    protected void onSuccess(ResponseBean<GetAgoraIOTokenBean> responseBean) {
                        // Only the return code is logged; the response carries the call token.
                        LogUtils.e("fglll--> "+ responseBean.getReturn_code());
                        if (getView() != null) {
                            if ("success".equals(responseBean.getReturn_code())) {
                                // Only an exact "success" code passes the GetAgoraIOTokenBean to
                                // getAgoraIOTokenSuccess.
                                getView().getAgoraIOTokenSuccess(responseBean.getReturn_data());
                            } else {
                                // Unlike the failure branches in the other presenters, a
                                // non-success code here passes an empty string instead of
                                // return_msg. The view therefore gets the same text as for an
                                // isError finish.
                                getView().getAgoraIOTokenFail("");
                            }
                        }
                    }

                    @Override
                    protected void onEnd(boolean isError) {
                        if (getView() != null) {
                            if (isError) {
                                // An isError finish reports getAgoraIOTokenFail with an empty
                                // string; a normal finish calls getAgoraIOTokenEnd.
                                getView().getAgoraIOTokenFail("");
                            } else {
                                getView().getAgoraIOTokenEnd();
                            }
                        }
                    }
                });
    }

    /**
     * Requests order details by order guid and hands the OrderInfoBean to orderInfoSuccess when
     * the code is "success".
     */
    @Override
    public void orderInfo(Context context, String orderGuid) {
        Map<String, String> requestParamsMap = new HashMap<>();
        requestParamsMap.put(ParamsKey.orderGuid, orderGuid);
        RequestBody requestBody =
                FormBody.create(GsonUtil.buildGson().toJson(requestParamsMap), MediaType.parse("application/json;charset=UTF-8"));
        Api.getInstance().service.orderInfo(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyConsumer<ResponseBean<OrderInfoBean>>(context) {
                    @Override
                    protected void onStart(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    protected void onSuccess(ResponseBean<OrderInfoBean> responseBean) {
                        // The whole response, data included, is serialised to JSON through
                        // GsonUtil and written with LogUtils.e before the view check, so it is
                        // logged even when getView() returns null.
                        LogUtils.e("fglll--> "+ GsonUtil.buildGson().toJson(responseBean));
                        if (getView() != null) {
                            if ("success".equals(responseBean.getReturn_code())) {
                                getView().orderInfoSuccess(responseBean.getReturn_data());
                            } else {
                                // A non-success code passes the server's return_msg to
                                // orderInfoFail, as the other presenters do.
                                getView().orderInfoFail(responseBean.getReturn_msg());
                            }
                        }
                    }

                    @Override
                    protected void onEnd(boolean isError) {
                        if (getView() != null) {
                            if (isError) {
                                // An isError finish gives orderInfoFail an empty message;
                                // otherwise orderInfoEnd is called.
                                getView().orderInfoFail("");
                            } else {
                                getView().orderInfoEnd();
                            }
                        }
                    }
                });
    }
}
