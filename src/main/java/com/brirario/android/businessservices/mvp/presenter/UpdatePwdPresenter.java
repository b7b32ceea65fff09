/*
 * Posts the two requests of a password reset and routes each outcome to the view: a mobile number
 * to the verification-code endpoint, then mobile, code and new password to the reset endpoint.
 * Each method serializes its arguments into a JSON object, sends it through the shared Api service
 * on an io thread and observes callbacks on the main thread. Both register their subscription with
 * addDisposable and skip view callbacks while getView() returns null. Nothing here enforces the
 * order of the two calls; the view decides when to make each.
 */
package com.brirario.android.businessservices.mvp.presenter;

import android.content.Context;

import com.brirario.android.businessservices.base.MvpBasePresenter;
import com.brirario.android.businessservices.mvp.contract.UpdatePwdContact;
import com.brirario.android.businessservices.mvp.model.SendVerificationCodeBean;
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

public class UpdatePwdPresenter extends MvpBasePresenter<UpdatePwdContact.View> implements UpdatePwdContact.Presenter {

    @Override
    public void sendVerificationCode(Context context, String userMobile) {
        Map<String, String> param = new HashMap<>();
        // A single entry keyed by ParamsKey.userMobile becomes the whole JSON body.
        param.put(ParamsKey.userMobile, userMobile);
        RequestBody body = FormBody.create(GsonUtil.buildGson().toJson(param), MediaType.parse("application/json;charset=UTF-8"));
        Api.getInstance().service.sendVerificationCode(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyConsumer<ResponseBean<SendVerificationCodeBean>>(context) {
                    @Override
                    protected void onStart(Disposable d) {
                        // Tracked so the base presenter can dispose the request while it is still
                        // running.
                        addDisposable(d);
                    }

                    @Override
                    protected void onSuccess(ResponseBean<SendVerificationCodeBean> responseBean) {
                        if(null != getView()){
                            if("success".equals(responseBean.getReturn_code())){
                                getView().sendVerificationCodeSuccess(responseBean.getReturn_data());
                            }else {
                                // Any return_code other than exactly "success", including null,
                                // reports failure with an empty message, so the server's
                                // return_msg is not passed on here.
                                getView().sendVerificationCodeFail("");
                            }
                        }
                    }

                    @Override
                    protected void onEnd(boolean isError) {
                        if(null != getView()){
                            if(isError){
                                // The error flag leads to the same callback and empty message as a
                                // rejected response, so the view cannot tell the two apart.
                                getView().sendVerificationCodeFail("");
                            }else {
                                getView().sendVerificationCodeEnd();
                            }
                        }
                    }
                });
    }

    @Override
    public void UserResetPWD(Context context, String mobile, String yzm, String newPwd) {
        // mobile, yzm and newPwd go into one JSON object; a null argument is still put into the
        // map, and whether it appears in the JSON depends on GsonUtil's Gson settings.
        Map<String, String> param = new HashMap<>();
        param.put(ParamsKey.mobile, mobile);
        param.put(ParamsKey.yzm, yzm);
        param.put(ParamsKey.newPwd, newPwd);
        RequestBody body = FormBody.create(GsonUtil.buildGson().toJson(param), MediaType.parse("application/json;charset=UTF-8"));
        Api.getInstance().service.UserResetPWD(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyConsumer<ResponseBean<SendVerificationCodeBean>>(context) {
                    @Override
                    protected void onStart(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    protected void onSuccess(ResponseBean<SendVerificationCodeBean> responseBean) {
                        if(null != getView()){
                            if("success".equals(responseBean.getReturn_code())){
                                getView().UserResetPWDSuccess(responseBean.getReturn_data());
                            }else {
                                getView().UserResetPWDFail("");
                            }
                        }
                    }

                    @Override
                    protected void onEnd(boolean isError) {
                        if(null != getView()){
                            if(isError){
                                getView().UserResetPWDFail("");
                            }else {
                                getView().UserResetPWDEnd();
                            }
                        }
                    }
                });
    }
}
