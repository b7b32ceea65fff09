/*
 * Posts a sign-out request for one member and reports the outcome to the attached view. The member
 * id becomes a one-entry JSON body, the call runs on an io thread through the shared Api service,
 * and callbacks are observed on the Android main thread. The subscription goes to addDisposable
 * from the base presenter, and each callback does nothing while getView() returns null.
 */
package com.brirario.android.businessservices.mvp.presenter;

import android.content.Context;

import com.brirario.android.businessservices.base.MvpBasePresenter;
import com.brirario.android.businessservices.mvp.contract.SettingContact;
import com.brirario.android.businessservices.mvp.model.UserLogoffBean;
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

public class SettingPresenter extends MvpBasePresenter<SettingContact.View> implements SettingContact.Presenter {
    @Override
    public void UserSignOut(Context context, String memberGuid) {
        Map<String, String> param = new HashMap<>();
        param.put(ParamsKey.memberGuid, memberGuid);
        // The static RequestBody factory is reached through FormBody, so the body is raw JSON text
        // with an explicit JSON media type, not form fields.
        RequestBody body = FormBody.create(GsonUtil.buildGson().toJson(param), MediaType.parse("application/json;charset=UTF-8"));
        Api.getInstance().service.UserSignOut(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyConsumer<ResponseBean<UserLogoffBean>>(context) {
                    @Override
                    protected void onStart(Disposable d) {
                        // Registering the Disposable lets the base presenter's disposal cancel the
                        // request if it is still running.
                        addDisposable(d);
                    }

                    @Override
                    protected void onSuccess(ResponseBean<UserLogoffBean> responseBean) {
                        if(null != getView()){
                            // Calling equals on the literal means a null return_code counts as
                            // failure rather than throwing.
                            if("success".equals(responseBean.getReturn_code())){
                                getView().UserSignOutSuccess(responseBean.getReturn_data());
                            }else {
                                // This path passes the server's return_msg, while the error path
                                // in onEnd passes an empty string.
                                getView().UserSignOutFail(responseBean.getReturn_msg());
                            }
                        }
                    }

                    @Override
                    protected void onEnd(boolean isError) {
                        if(null != getView()){
                            if(isError){
                                getView().UserSignOutFail("");
                            }else {
                                getView().UserSignOutEnd();
                            }
                        }
                    }
                });
    }
}
