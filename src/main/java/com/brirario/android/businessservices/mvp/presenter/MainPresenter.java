/*
 * Asks the server for version information and reports it to a MainContract.View. The request
 * carries two fixed values, the platform string "android" and the sort value "gffw", so the method
 * needs no input beyond a Context for the consumer. Like the other presenters, it serialises the
 * map with Gson into a JSON body, runs the call on the IO scheduler and delivers callbacks on the
 * Android main thread.
 */
package com.brirario.android.businessservices.mvp.presenter;

import android.content.Context;

import com.brirario.android.businessservices.base.MvpBasePresenter;
import com.brirario.android.businessservices.mvp.contract.MainContract;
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

public class MainPresenter extends MvpBasePresenter<MainContract.View> implements MainContract.Presenter {

    @Override
    public void checkVersion(Context context) {
        Map<String, String> requestParamsMap = new HashMap<>();
        // Both values are constants, so every call sends an identical body and any difference
        // between replies comes from the server.
        requestParamsMap.put(ParamsKey.platform, "android");
        requestParamsMap.put(ParamsKey.sort, "gffw");

        RequestBody requestBody =
                FormBody.create(GsonUtil.buildGson().toJson(requestParamsMap), MediaType.parse("application/json;charset=UTF-8"));
        Api.getInstance().service.checkVersion(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyConsumer<ResponseBean<CheckVersionBean>>(context) {
                    @Override
                    protected void onStart(Disposable disposable) {
                        // The Disposable goes to the base presenter's addDisposable, as in every
                        // request here.
                        addDisposable(disposable);
                    }

                    @Override
                    protected void onSuccess(ResponseBean<CheckVersionBean> responseBean) {
                        if (getView() != null) {
                            // A "success" code hands the CheckVersionBean to CheckVersionSuccess;
                            // any other code passes return_msg to CheckVersionFail.
                            if ("success".equals(responseBean.getReturn_code())) {
                                getView().CheckVersionSuccess(responseBean.getReturn_data());
                            } else {
                                getView().CheckVersionFail(responseBean.getReturn_msg());
                            }
                        }
                    }

                    @Override
                    protected void onEnd(boolean isError) {
                        if (getView() != null) {
                            // CheckVersionFail receives an empty string on an isError finish, and
                            // CheckVersionEnd is called otherwise; both are skipped when getView()
                            // is null.
                            if (isError) {
                                getView().CheckVersionFail("");
                            } else {
                                getView().CheckVersionEnd();
                            }
                        }
                    }
                });
    }
}
