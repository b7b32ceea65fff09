/*
 * Sends a mobile number and password as a JSON login request and reports the resulting
 * LawyerLoginBean, or a failure message, to a LoginContract.View. The body is a two-entry map
 * serialised by Gson and posted through the Api singleton's lawyerLogin. The request runs on the
 * IO scheduler, with callbacks observed on the Android main thread. The subscription's Disposable
 * goes to the base presenter, and every view call is skipped when getView() returns null.
 */
package com.brirario.android.businessservices.mvp.presenter;

import android.content.Context;

import com.brirario.android.businessservices.base.MvpBasePresenter;
import com.brirario.android.businessservices.mvp.contract.LoginContract;
import com.brirario.android.businessservices.mvp.model.LawyerLoginBean;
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

public class LoginPresenter extends MvpBasePresenter<LoginContract.View> implements LoginContract.Presenter {
    @Override
    public void UserLogin(Context context, String mobile, String pwd) {
        Map<String, String> requestParamsMap = new HashMap<>();

        // Both credentials go into one HashMap, so the JSON object has two fields whose text order
        // follows map iteration; a JSON reader does not depend on field order.
        requestParamsMap.put(ParamsKey.mobile, mobile);
        requestParamsMap.put(ParamsKey.pwd, pwd);

        RequestBody requestBody =
                FormBody.create(GsonUtil.buildGson().toJson(requestParamsMap), MediaType.parse("application/json;charset=UTF-8"));
        Api.getInstance().service.lawyerLogin(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyConsumer<ResponseBean<LawyerLoginBean>>(context) {
                    @Override
                    protected void onStart(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    protected void onSuccess(ResponseBean<LawyerLoginBean> responseBean) {
                        if (getView() != null) {
                            // Only the exact code "success" yields lawyerLoginSuccess with the
                            // returned bean; any other code, null included, sends return_msg to
                            // lawyerLoginFail.
                            if ("success".equals(responseBean.getReturn_code())) {
                                getView().lawyerLoginSuccess(responseBean.getReturn_data());
                            } else {
                                getView().lawyerLoginFail(responseBean.getReturn_msg());
                            }
                        }
                    }

                    @Override
                    protected void onEnd(boolean isError) {
                        if (getView() != null) {
                            // An isError finish also lands in lawyerLoginFail, but with an empty
                            // message; a normal finish calls lawyerLoginEnd.
                            if (isError) {
                                getView().lawyerLoginFail("");
                            } else {
                                getView().lawyerLoginEnd();
                            }
                        }
                    }
                });
    }
}
