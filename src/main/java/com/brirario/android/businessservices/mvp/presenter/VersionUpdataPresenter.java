/*
 * Asks the server for version information for a platform and sort value and hands the parsed
 * CheckVersionBean to the view. Both strings go into one JSON body, the request runs on an io
 * thread through the shared Api service, and callbacks are observed on the main thread. The
 * subscription is registered with addDisposable, and no view callback runs while getView() returns
 * null.
 */
package com.brirario.android.businessservices.mvp.presenter;

import android.content.Context;

import com.brirario.android.businessservices.base.MvpBasePresenter;
import com.brirario.android.businessservices.mvp.contract.VersionUpdataContract;
import com.brirario.android.businessservices.mvp.model.CheckVersionBean;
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

public class VersionUpdataPresenter extends MvpBasePresenter<VersionUpdataContract.View> implements VersionUpdataContract.Presenter {

    @Override
    public void checkVersion(Context context, String platform, String sort) {
        Map<String, String> param = new HashMap<>();
        // Two entries, keyed by ParamsKey.platform and ParamsKey.sort, form the JSON object sent
        // as the body.
        param.put(ParamsKey.platform, platform);
        param.put(ParamsKey.sort, sort);
        RequestBody body = FormBody.create(GsonUtil.buildGson().toJson(param), MediaType.parse("application/json;charset=UTF-8"));
        Api.getInstance().service.checkVersion(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyConsumer<ResponseBean<CheckVersionBean>>(context) {
                    @Override
                    protected void onStart(Disposable d) {
                        // Lets the base presenter cancel the check if it is disposed before the
                        // response arrives.
                        addDisposable(d);
                    }

                    @Override
                    protected void onSuccess(ResponseBean<CheckVersionBean> responseBean) {
                        if(null != getView()){
                            if("success".equals(responseBean.getReturn_code())){
                                getView().checkVersionSuccess(responseBean.getReturn_data());
                            }else {
                                // A non-"success" or null return_code reports failure with an
                                // empty message, dropping the server's return_msg.
                                getView().checkVersionFail("");
                            }
                        }
                    }

                    @Override
                    protected void onEnd(boolean isError) {
                        if(null != getView()){
                            if(isError){
                                // An isError of true reaches checkVersionFail with the same empty
                                // message, so the view sees a single failure path.
                                getView().checkVersionFail("");
                            }else {
                                getView().checkVersionEnd();
                            }
                        }
                    }
                });
    }
}
