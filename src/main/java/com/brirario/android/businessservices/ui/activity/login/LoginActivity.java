/*
 * Login screen that checks the phone format and the terms agreement, then asks LoginPresenter to
 * authenticate. The presenter answers through lawyerLoginSuccess, lawyerLoginFail or
 * lawyerLoginEnd. A response carrying result data starts a second login to the EMClient chat
 * service with the member's third id. Only after that chat login succeeds are the member fields
 * saved to SpUtil and the screen finished; a chat error about an existing session causes one
 * logout and one retry. Text watchers keep the login button enabled only while both fields hold
 * text.
 */
package com.brirario.android.businessservices.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import com.brirario.android.businessservices.R;
import com.brirario.android.businessservices.base.MvpActivity;
import com.brirario.android.businessservices.databinding.ActivityLoginBinding;
import com.brirario.android.businessservices.listener.OnSingleClickListener;
import com.brirario.android.businessservices.mvp.contract.LoginContract;
import com.brirario.android.businessservices.mvp.model.LawyerLoginBean;
import com.brirario.android.businessservices.mvp.presenter.LoginPresenter;
import com.brirario.android.businessservices.ui.activity.CommonWebActivity;
import com.brirario.android.businessservices.ui.dialog.PrivacyAgreementDialog;
import com.brirario.android.businessservices.utils.LogUtils;
import com.brirario.android.businessservices.utils.SpUtil;
import com.brirario.android.businessservices.utils.ToastUtil;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

public class LoginActivity extends MvpActivity<ActivityLoginBinding, LoginContract.Presenter> implements LoginContract.View {

    /**
     * True while the password shows as plain text. It is reset to false whenever the password
     * field is emptied.
     */
    private boolean bEyePwd = false;
    /**
     * Mirrors the selected state of ivAgree and is toggled only by the llAgreeService listener.
     */
    private boolean bAgree = false;
    private String TAG ="LoginActivity";

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
        mViewBinding.tvLogin.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                String userMobile = mViewBinding.etPhone.getText().toString();
                String userPassword = mViewBinding.etPassword.getText().toString();
                boolean agreed = mViewBinding.ivAgree.isSelected();
                hideSoftKeyboard();
                // Accepts exactly 11 characters whose first is "1". A 10-character entry, or one
                // starting with another digit, shows the toast and stops before any request.
                if (userMobile.length() != 11 || !userMobile.startsWith("1")) {
                    ToastUtil.show(getString(R.string.please_input_correct_phone));
                    return;
                }
                // The click reads the checkbox view's selection, which the llAgreeService listener
                // keeps equal to bAgree.
                if (agreed) {
                    showLoadingDialog();
                    getPresenter().UserLogin(mContext, userMobile, userPassword);
                } else {
                    // Without prior agreement, the dialog's positive button logs in with the phone
                    // and password captured at click time. Declining does nothing and leaves the
                    // checkbox unselected.
                    PrivacyAgreementDialog dialog = new PrivacyAgreementDialog();
                    dialog.setListener(new PrivacyAgreementDialog.OnButtonClickListener() {
                        @Override
                        public void onPositive() {
                            showLoadingDialog();
                            getPresenter().UserLogin(mContext, userMobile, userPassword);
                        }

                        @Override
                        public void onNegative() {

                        }
                    });
                    dialog.show(getSupportFragmentManager(), "privacyAgreementDialog");
                }
            }
        });

        mViewBinding.tvForgetPwd.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                startActivity(new Intent(mActivity, UpdatePwdActivity.class));
            }
        });

        mViewBinding.llBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                finish();
            }
        });

        mViewBinding.rlEyePwd.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // bEyePwd still holds the old state here, so false means the password is masked
                // now and must become visible.
                if (bEyePwd) {
                    mViewBinding.etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    mViewBinding.etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                mViewBinding.etPassword.requestFocus();
                // Moves the cursor to the end, capped at 20. For example, a 25-character password
                // puts it at position 20, and an 8-character one at 8.
                mViewBinding.etPassword.setSelection(Math.min(mViewBinding.etPassword.length(), 20));
                bEyePwd = !bEyePwd;
                mViewBinding.ivEyePwd.setSelected(bEyePwd);
            }
        });

        mViewBinding.tvServiceAgreement.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                CommonWebActivity.launcher(mContext, "https://app.example/static/app/doc/serverAgreement.html", getString(R.string.service_agreement_title));
            }
        });
        mViewBinding.tvPrivacyPolicy.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                CommonWebActivity.launcher(mContext, "https://app.example/static/app/doc/serverSecret.html", getString(R.string.privacy_policy_title));
            }
        });
        mViewBinding.llAgreeService.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // checkLoginClick ignores this flag, so agreement never changes whether the button
                // is enabled. It only matters when the login button is clicked.
                bAgree = !bAgree;
                mViewBinding.ivAgree.setSelected(bAgree);
                checkLoginClick();
            }
        });

        mViewBinding.etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkLoginClick();
            }
        });
        mViewBinding.etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the password hides and deselects the eye toggle and switches back to
                // masked input, so text typed next is hidden again.
                String pwd = mViewBinding.etPassword.getText().toString();
                mViewBinding.ivEyePwd.setVisibility(TextUtils.isEmpty(pwd) ? View.INVISIBLE : View.VISIBLE);
                if (TextUtils.isEmpty(pwd)) {
                    mViewBinding.ivEyePwd.setVisibility(View.INVISIBLE);
                    mViewBinding.ivEyePwd.setSelected(false);
                    bEyePwd = false;
                    mViewBinding.etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    mViewBinding.ivEyePwd.setVisibility(View.VISIBLE);
                }
                checkLoginClick();
            }
        });
    }


    /**
     * Enables login only when both phone and password are non-empty. Phone format and agreement
     * are checked only when the button is clicked.
     */
    private void checkLoginClick() {
        String userPhone = mViewBinding.etPhone.getText().toString();
        String userPassword = mViewBinding.etPassword.getText().toString();
        if (TextUtils.isEmpty(userPhone)) {
            mViewBinding.tvLogin.setEnabled(false);
            return;
        }
        if (TextUtils.isEmpty(userPassword)) {
            mViewBinding.tvLogin.setEnabled(false);
            return;
        }
        mViewBinding.tvLogin.setEnabled(true);
    }

    public static void launcher(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public LoginContract.Presenter createPresenter() {
        return new LoginPresenter();
    }


    @Override
    public void lawyerLoginSuccess(LawyerLoginBean dataBean) {
        // A null bean is only logged, and this method leaves the loading dialog as it is.
        if (dataBean == null) {
            Log.d(TAG,"login data null");
            return;
        }
        // Missing result data is treated as a failed login, and the response message is shown when
        // present.
        if (dataBean.getResult_data() == null) {
            closeLoadingDialog();
            if (!TextUtils.isEmpty(dataBean.getResult_msg())) {
                ToastUtil.show(dataBean.getResult_msg());
            }
        } else {
            Log.d(TAG,"login data success");
            // The loading dialog stays open during the chat login and is closed later by hxSuccess
            // or hxError.
            hxLogin(mContext, dataBean,true);
        }
    }


    /**
     * Logs into EMClient with the member's third id and a fixed password string. next is true on
     * the first attempt. If that attempt fails with "already login" or "Unknown server error", it
     * logs out and calls itself once with next false, so a second failure goes straight to hxError
     * and no loop can occur.
     */
    private void hxLogin(Context context, LawyerLoginBean dataBean, boolean next) {
        // Needs result data and member to be non-null. An empty third id fails with a toast before
        // the chat service is contacted.
        if (TextUtils.isEmpty(dataBean.getResult_data().getMember().getMemberThridId())) {
            hxError("登录失败");
            return;
        }
        EMClient.getInstance().login(dataBean.getResult_data().getMember().getMemberThridId(), "000000", new EMCallBack() {
            //回调
            @Override
            public void onSuccess() {
                Log.d(TAG,"login hx success");
                hxSuccess(dataBean);
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                Log.d(TAG,"login hx onError"+code+"-----"+message);
                if (next) {
                    if (!TextUtils.isEmpty(message)) {
                        if (message.contains("already login") || message.contains("Unknown server error")) {
                            Log.d(TAG,"login hx loginout");
                            EMClient.getInstance().logout(true, new EMCallBack() {
                                @Override
                                public void onSuccess() {
                                    hxLogin(context, dataBean, false);
                                }

                                @Override
                                public void onError(int code, String message) {

                                    hxError("登录失败");
                                }

                                @Override
                                public void onProgress(int progress, String status) {

                                }
                            });
                        } else {
                            hxError(TextUtils.isEmpty(message) ? "" : message);
                        }
                    } else {
                        // An empty error message leads to hxError(""), which closes the dialog
                        // without a toast.
                        hxError("");
                    }
                }else {
                    hxError(TextUtils.isEmpty(message) ? "" : message);
                }
            }
        });
    }

    /**
     * Saves the login flag, member fields and agency name. SplashActivity later reads the login
     * flag and third id to sign into chat on startup.
     */
    private void hxSuccess(LawyerLoginBean dataBean) {
        closeLoadingDialog();
        SpUtil.setLogin(true);
        SpUtil.setMemberGuid(dataBean.getResult_data().getMember().getMemberGuid());
        SpUtil.setMemberMobile(dataBean.getResult_data().getMember().getMemberMobile());
        SpUtil.setMemberPersonalPic(dataBean.getResult_data().getMember().getMemberHeadImage());
        SpUtil.setMemberThirdId(dataBean.getResult_data().getMember().getMemberThridId());
        SpUtil.setMemberName(dataBean.getResult_data().getMember().getMemberName());
        SpUtil.setAgencyName(dataBean.getResult_data().getAgencyName());
        finish();
    }

    /**
     * Always closes the loading dialog. An empty message shows no toast, so callers pass "" to
     * fail silently.
     */
    private void hxError(String message) {
        closeLoadingDialog();
        if (!TextUtils.isEmpty(message)) {
            LogUtils.d(TAG,"登录失败 " + message);
            ToastUtil.show(message);
        }
    }

    @Override
    public void lawyerLoginFail(String msg) {
        // Presenter-side failure: closes the dialog and shows the message only when it is
        // non-empty.
        closeLoadingDialog();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.show(msg);
        }
    }


    @Override
    public void lawyerLoginEnd() {
        closeLoadingDialog();
    }
}
