/*
 * Sends three member requests for the home screen: switching order taking on or off, fetching
 * service info, and fetching order-taking state. Each reply is routed back to a HomeContract.View.
 * Every method puts its arguments in a map, turns it into JSON with Gson, and calls the matching
 * method on the Api singleton's service. The call runs on the RxJava IO scheduler and its result
 * is observed on the Android main thread. Each subscription hands its Disposable to the base
 * presenter's addDisposable and checks getView() for null before calling the view.
 */
package com.brirario.android.businessservices.mvp.presenter;

import android.content.Context;

import com.brirario.android.businessservices.base.MvpBasePresenter;
import com.brirario.android.businessservices.mvp.contract.HomeContract;
import com.brirario.android.businessservices.mvp.model.GetMemberConsultBean;
import com.brirario.android.businessservices.mvp.model.ServiceInfoBean;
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

public class HomePresenter extends MvpBasePresenter<HomeContract.View> implements HomeContract.Presenter {

    /**
     * Turns the integer accept flag into one of two Chinese state strings and posts it with the
     * member guid. The view hears back through orderTakingConfigSuccess, orderTakingConfigFail or
     * orderTakingConfigEnd.
     */
    @Override
    public void orderTakingConfig(Context context, String memberGuid,int accept) {
        Map<String, String> requestParamsMap = new HashMap<>();
        requestParamsMap.put(ParamsKey.memberGuid, memberGuid);
        // Only 0 selects "启用"; every other value, such as 1 or -1, selects "禁用".
        requestParamsMap.put(ParamsKey.serviceState, accept==0?"启用":"禁用");
        // FormBody.create resolves to RequestBody's static create, so the body is the raw JSON
        // text of the map, a two-field object, sent with a JSON content type and not form-encoded.
        RequestBody requestBody =
                FormBody.create(GsonUtil.buildGson().toJson(requestParamsMap), MediaType.parse("application/json;charset=UTF-8"));
        // subscribeOn(Schedulers.io()) keeps the network call off the main thread.
        // observeOn(AndroidSchedulers.mainThread()) makes the callbacks below run on the main
        // thread, where view methods can be called.
        Api.getInstance().service.OrderTakingConfig(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyConsumer<ResponseBean<String>>(context) {
                    @Override
                    protected void onStart(Disposable disposable) {
                        // This is the only place the request's Disposable is handed on, into the
                        // base presenter's bookkeeping.
                        addDisposable(disposable);
                    }

                    @Override
                    protected void onSuccess(ResponseBean<String> responseBean) {
                        // If getView() returns null the reply is dropped and nothing is notified.
                        if (getView() != null) {
                            // Putting the literal first makes a null return code fall into the
                            // failure branch instead of throwing. Only the exact string "success"
                            // counts as success; otherwise the server's return_msg is passed on.
                            if ("success".equals(responseBean.getReturn_code())) {
                                getView().orderTakingConfigSuccess(responseBean.getReturn_data());
                            } else {
                                getView().orderTakingConfigFail(responseBean.getReturn_msg());
                            }
                        }
                    }

                    @Override
                    protected void onEnd(boolean isError) {
                        if (getView() != null) {
                            // A true isError reports failure with an empty message, so the view
                            // cannot rely on text being present; false calls the End callback
                            // instead.
                            if (isError) {
                                getView().orderTakingConfigFail("");
                            } else {
                                getView().orderTakingConfigEnd();
                            }
                        }
                    }
                });
    }

    /**
     * Requests service info for one member guid and hands the ServiceInfoBean payload to
     * getMemberServiceInfoSuccess.
     */
    @Override
    public void getMemberServiceInfo(Context context, String memberGuid) {
        Map<String, String> requestParamsMap = new HashMap<>();
        requestParamsMap.put(ParamsKey.memberGuid, memberGuid);
        RequestBody requestBody =
                FormBody.create(GsonUtil.buildGson().toJson(requestParamsMap), MediaType.parse("application/json;charset=UTF-8"));
        Api.getInstance().service.GetMemberServiceInfo(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyConsumer<ResponseBean<ServiceInfoBean>>(context) {
                    @Override
                    protected void onStart(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    protected void onSuccess(ResponseBean<ServiceInfoBean> responseBean) {
                        if (getView() != null) {
                            if ("success".equals(responseBean.getReturn_code())) {
                                getView().getMemberServiceInfoSuccess(responseBean.getReturn_data());
                            } else {
                                getView().getMemberServiceInfoFail(responseBean.getReturn_msg());
                            }
                        }
                    }

                    @Override
                    protected void onEnd(boolean isError) {
                        if (getView() != null) {
                            // An empty message here sets isError finishes apart from non-success
                            // replies, which carry return_msg unless the server sends an empty
                            // one.
                            if (isError) {
                                getView().getMemberServiceInfoFail("");
                            } else {
                                getView().getMemberServiceInfoEnd();
                            }
                        }
                    }
                });
    }

    /**
     * Sends the same one-field body as getMemberServiceInfo, but to a different endpoint, and
     * expects a GetMemberConsultBean payload.
     */
    @Override
    public void getMemberOrderTakingState(Context context, String memberGuid) {
        Map<String, String> requestParamsMap = new HashMap<>();
        requestParamsMap.put(ParamsKey.memberGuid, memberGuid);
        RequestBody requestBody =
                FormBody.create(GsonUtil.buildGson().toJson(requestParamsMap), MediaType.parse("application/json;charset=UTF-8"));
        Api.getInstance().service.getMemberOrderTakingState(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyConsumer<ResponseBean<GetMemberConsultBean>>(context) {
                    @Override
                    protected void onStart(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    protected void onSuccess(ResponseBean<GetMemberConsultBean> responseBean) {
                        if (getView() != null) {
                            if ("success".equals(responseBean.getReturn_code())) {
                                // The payload goes to the view as received; no null check is made
                                // on return_data here.
                                getView().getMemberOrderTakingStateSuccess(responseBean.getReturn_data());
                            } else {
                                getView().getMemberOrderTakingStateFail(responseBean.getReturn_msg());
                            }
                        }
                    }

                    @Override
                    protected void onEnd(boolean isError) {
                        if (getView() != null) {
                            if (isError) {
                                getView().getMemberOrderTakingStateFail("");
                            } else {
                                getView().getMemberOrderTakingStateEnd();
                            }
                        }
                    }
                });
    }
}
