/*
 * Fetches one member's user info and reports it to a MyContact.View. The member guid becomes a
 * one-field JSON body built with Gson and is posted through the Api singleton's getUserInfo.
 * Network work runs on the IO scheduler and the callbacks on the Android main thread. The
 * Disposable is handed to the base presenter, and each callback does nothing when getView()
 * returns null.
 */
package com.brirario.android.businessservices.mvp.presenter;

import android.content.Context;

import com.brirario.android.businessservices.base.MvpBasePresenter;
import com.brirario.android.businessservices.mvp.contract.MyContact;
import com.brirario.android.businessservices.mvp.model.GetUserInfoBean;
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

public class MyPresenter extends MvpBasePresenter<MyContact.View> implements MyContact.Presenter {
    /**
     * memberGuid is not checked before sending, so whatever string the caller passes is placed in
     * the body as is.
     */
    @Override
    public void getUserInfo(Context context, String memberGuid) {
        Map<String, String> requestParamsMap = new HashMap<>();
        requestParamsMap.put(ParamsKey.memberGuid, memberGuid);
        RequestBody requestBody =
                FormBody.create(GsonUtil.buildGson().toJson(requestParamsMap), MediaType.parse("application/json;charset=UTF-8"));
        Api.getInstance().service.getUserInfo(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyConsumer<ResponseBean<GetUserInfoBean>>(context) {
                    @Override
                    protected void onStart(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    protected void onSuccess(ResponseBean<GetUserInfoBean> responseBean) {
                        if (getView() != null) {
                            // Success means return_code equals "success" exactly; the
                            // GetUserInfoBean then goes to getUserInfoSuccess, otherwise
                            // return_msg goes to getUserInfoFail.
                            if ("success".equals(responseBean.getReturn_code())) {
                                getView().getUserInfoSuccess(responseBean.getReturn_data());
                            } else {
                                getView().getUserInfoFail(responseBean.getReturn_msg());
                            }
                        }
                    }

                    @Override
                    protected void onEnd(boolean isError) {
                        if (getView() != null) {
                            // An isError finish is reported as getUserInfoFail with an empty
                            // message, a normal one as getUserInfoEnd.
                            if (isError) {
                                getView().getUserInfoFail("");
                            } else {
                                getView().getUserInfoEnd();
                            }
                        }
                    }
                });
    }
}
