/*
 * Loads a member's service order list and confirms a single order, reporting each result to a
 * HomeServiceContract.View. Both methods put one guid into a map, turn it into JSON with Gson, and
 * post it through the Api singleton. The call runs on the IO scheduler and the callbacks on the
 * Android main thread. The list request is keyed by member guid and the confirmation by order
 * guid, so the order guid must be supplied by the caller. Each subscription registers its
 * Disposable with the base presenter and ignores replies when getView() is null.
 */
package com.brirario.android.businessservices.mvp.presenter;

import android.content.Context;

import com.brirario.android.businessservices.base.MvpBasePresenter;
import com.brirario.android.businessservices.mvp.contract.HomeServiceContract;
import com.brirario.android.businessservices.mvp.model.ConformOrderBean;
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

public class HomeServicePresenter extends MvpBasePresenter<HomeServiceContract.View> implements HomeServiceContract.Presenter {

    /**
     * Sends the member guid and passes a ServiceOrderBean to GetMemberServiceOrderListSuccess when
     * return_code equals "success".
     */
    @Override
    public void GetMemberServiceOrderList(Context context, String memberGuid) {
        Map<String, String> requestParamsMap = new HashMap<>();
        requestParamsMap.put(ParamsKey.memberGuid, memberGuid);
        RequestBody requestBody =
                FormBody.create(GsonUtil.buildGson().toJson(requestParamsMap), MediaType.parse("application/json;charset=UTF-8"));
        Api.getInstance().service.GetMemberServiceOrderList(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyConsumer<ResponseBean<ServiceOrderBean>>(context) {
                    @Override
                    protected void onStart(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    protected void onSuccess(ResponseBean<ServiceOrderBean> responseBean) {
                        if (getView() != null) {
                            if ("success".equals(responseBean.getReturn_code())) {
                                getView().GetMemberServiceOrderListSuccess(responseBean.getReturn_data());
                            } else {
                                // Any other code, including a null one, reaches
                                // GetMemberServiceOrderListFail with the server's return_msg.
                                getView().GetMemberServiceOrderListFail(responseBean.getReturn_msg());
                            }
                        }
                    }

                    @Override
                    protected void onEnd(boolean isError) {
                        if (getView() != null) {
                            if (isError) {
                                // An isError finish gives the same Fail callback an empty string,
                                // so the view sees the same callback for both kinds of failure.
                                getView().GetMemberServiceOrderListFail("");
                            } else {
                                getView().GetMemberServiceOrderListEnd();
                            }
                        }
                    }
                });
    }

    /**
     * Confirms one order by guid. Success delivers a ConformOrderBean; the end callback for this
     * method is ConfirmOrderFailEnd.
     */
    @Override
    public void ConfirmOrder(Context context, String orderGuid) {
        Map<String, String> requestParamsMap = new HashMap<>();
        // The key is ParamsKey.orderGuid, unlike the list request, which uses
        // ParamsKey.memberGuid.
        requestParamsMap.put(ParamsKey.orderGuid, orderGuid);
        RequestBody requestBody =
                FormBody.create(GsonUtil.buildGson().toJson(requestParamsMap), MediaType.parse("application/json;charset=UTF-8"));
        Api.getInstance().service.ConfirmOrder(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyConsumer<ResponseBean<ConformOrderBean>>(context) {
                    @Override
                    protected void onStart(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    protected void onSuccess(ResponseBean<ConformOrderBean> responseBean) {
                        if (getView() != null) {
                            // Only the exact code "success" reaches ConfirmOrderSuccess; otherwise
                            // return_msg goes to ConfirmOrderFail.
                            if ("success".equals(responseBean.getReturn_code())) {
                                getView().ConfirmOrderSuccess(responseBean.getReturn_data());
                            } else {
                                getView().ConfirmOrderFail(responseBean.getReturn_msg());
                            }
                        }
                    }

                    @Override
                    protected void onEnd(boolean isError) {
                        if (getView() != null) {
                            // When isError is true the view gets ConfirmOrderFail with an empty
                            // string; otherwise ConfirmOrderFailEnd is called.
                            if (isError) {
                                getView().ConfirmOrderFail("");
                            } else {
                                getView().ConfirmOrderFailEnd();
                            }
                        }
                    }
                });
    }
}
