/*
 * Drives two requests for a consultation-order screen: fetching one page of a member's order list,
 * and confirming a single order by its guid. Both methods follow the same steps: build a parameter
 * map, serialise it with GsonUtil into a JSON request body, subscribe on the IO scheduler, observe
 * on the main thread, and let a MyConsumer forward results to the view. A "success" return code
 * goes to the matching success callback, and any other code goes to the fail callback with the
 * server's return_msg. The end hook reports either an error, as a fail call with an empty message,
 * or completion.
 */
package com.brirario.android.businessservices.mvp.presenter;

import android.content.Context;

import com.brirario.android.businessservices.base.MvpBasePresenter;
import com.brirario.android.businessservices.mvp.contract.ConsultOrderContract;
import com.brirario.android.businessservices.mvp.model.ConformOrderBean;
import com.brirario.android.businessservices.mvp.model.GetMemberConsultListBean;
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

public class ConsultOrderPresenter extends MvpBasePresenter<ConsultOrderContract.View>
        implements ConsultOrderContract.Presenter {
    @Override
    public void GetMemberOrderList(Context context, String memberGuid, String orderState, int pageIndex, int pageSize) {
        // Sends the same four parameters as the appointment list request, but to the
        // GetMemberOrderList endpoint.
        Map<String, Object> param = new HashMap<>();
        param.put(ParamsKey.memberGuid, memberGuid);
        param.put(ParamsKey.orderState, orderState);
        param.put(ParamsKey.pageIndex, pageIndex);
        param.put(ParamsKey.pageSize, pageSize);

        RequestBody body = FormBody.create(GsonUtil.buildGson().toJson(param), MediaType.parse("application/json;charset=UTF-8"));
        Api.getInstance().service.GetMemberOrderList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyConsumer<ResponseBean<GetMemberConsultListBean>>(context) {
                    @Override
                    protected void onStart(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    protected void onSuccess(ResponseBean<GetMemberConsultListBean> responseBean) {
                        // Results are dropped when no view is attached, so a detached screen is
                        // never called.
                        if (getView() != null) {
                            // The literal comes first, so a null return code falls to the fail
                            // branch instead of throwing.
                            if ("success".equals(responseBean.getReturn_code())) {
                                getView().GetMemberOrderListSuccess(responseBean.getReturn_data());
                            } else {
                                getView().GetMemberOrderListFail(responseBean.getReturn_msg());
                            }
                        }
                    }

                    @Override
                    protected void onEnd(boolean isError) {
                        if (getView() != null) {
                            if (isError) {
                                // When the consumer reports an error, the view gets a fail call
                                // with an empty message rather than a server message.
                                getView().GetMemberOrderListFail("");
                            } else {
                                getView().GetMemberOrderListEnd();
                            }
                        }
                    }
                });
    }

    @Override
    public void ConfirmOrder(Context context, String orderGuid) {
        Map<String, Object> param = new HashMap<>();
        // Only the order guid is sent. A null guid still goes into the map, and how it is written
        // depends on the Gson settings.
        param.put(ParamsKey.orderGuid, orderGuid);

        RequestBody body = FormBody.create(GsonUtil.buildGson().toJson(param), MediaType.parse("application/json;charset=UTF-8"));
        Api.getInstance().service.ConfirmOrder(body)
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
                            if ("success".equals(responseBean.getReturn_code())) {
                                // The returned ConformOrderBean is passed straight to the view.
                                getView().ConfirmOrderSuccess(responseBean.getReturn_data());
                            } else {
                                getView().ConfirmOrderFail(responseBean.getReturn_msg());
                            }
                        }
                    }

                    @Override
                    protected void onEnd(boolean isError) {
                        if (getView() != null) {
                            if (isError) {
                                getView().ConfirmOrderFail("");
                            } else {
                                // A confirm that ends without error is reported through
                                // ConfirmOrderFailEnd, which is the only end-of-request callback
                                // this request gives the view.
                                getView().ConfirmOrderFailEnd();
                            }
                        }
                    }
                });
    }
}
