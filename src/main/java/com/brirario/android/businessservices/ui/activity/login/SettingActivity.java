/*
 * Settings screen with links to the agreement pages, version update, logout and account deletion.
 * Logout needs the SpUtil login flag and a confirmation, then signs out of EMClient; only after
 * that succeeds are stored data cleared and MainActivity opened. Account deletion is confirmed
 * through LogOffDialog and sent to SettingPresenter.UserSignOut with the stored member guid. The
 * presenter replies through UserSignOutSuccess, UserSignOutFail or UserSignOutEnd, and each of
 * them closes the loading dialog.
 */
package com.brirario.android.businessservices.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.brirario.android.businessservices.R;
import com.brirario.android.businessservices.base.MvpActivity;
import com.brirario.android.businessservices.databinding.ActivitySettingBinding;
import com.brirario.android.businessservices.listener.OnSingleClickListener;
import com.brirario.android.businessservices.mvp.contract.SettingContact;
import com.brirario.android.businessservices.mvp.model.UserLogoffBean;
import com.brirario.android.businessservices.mvp.presenter.SettingPresenter;
import com.brirario.android.businessservices.ui.activity.CommonWebActivity;
import com.brirario.android.businessservices.ui.activity.MainActivity;
import com.brirario.android.businessservices.ui.dialog.AlertCommon;
import com.brirario.android.businessservices.ui.dialog.AlertOneBtnCommon;
import com.brirario.android.businessservices.ui.dialog.LogOffDialog;
import com.brirario.android.businessservices.utils.ActivityManagerUtil;
import com.brirario.android.businessservices.utils.LogUtils;
import com.brirario.android.businessservices.utils.SpUtil;
import com.brirario.android.businessservices.utils.ToastUtil;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

public class SettingActivity extends MvpActivity<ActivitySettingBinding, SettingContact.Presenter> implements SettingContact.View {

    private String TAG = "SettingActivity";

    @Override
    public SettingContact.Presenter createPresenter() {
        return new SettingPresenter();
    }

    public static void launcher(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        setTitle(R.string.setting);
        setTopBarColor(R.color.white);
    }

    @Override
    protected void initListener() {

        mViewBinding.llUserAgreement.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                CommonWebActivity.launcher(mContext, "https://app.example/static/app/doc/serverAgreement.html", getString(R.string.service_agreement_title));
            }
        });
        mViewBinding.llPrivacyPolicy.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                CommonWebActivity.launcher(mContext, "https://app.example/static/app/doc/serverSecret.html", getString(R.string.privacy_policy_title));
            }
        });
        mViewBinding.tvLoginOut.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // When the login flag is not set, the button does nothing and no dialog appears.
                if (SpUtil.getLogin()) {
                    AlertCommon alertCommon = new AlertCommon();
                    alertCommon.setContent(getResources().getString(R.string.login_out_content));
                    alertCommon.setListener(new AlertCommon.OnButtonClickListener() {
                        @Override
                        public void onButtonClick(boolean confirm) {
                            if (confirm) {
                                logout();
                            }
                        }
                    });
                    alertCommon.show(getSupportFragmentManager(), "loginout");
                }
            }
        });
        // Deletion is offered without checking the login flag, and sends whatever guid SpUtil
        // currently holds.
        mViewBinding.rlLogoff.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                LogOffDialog logOffDialog = new LogOffDialog();
                logOffDialog.setContent(getResources().getString(R.string.login_off_content));
                logOffDialog.setListener(new LogOffDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonClick(boolean confirm) {
                        if (confirm) {
                            // The loading dialog opened here is closed by whichever presenter
                            // callback runs.
                            showLoadingDialog();
                            getPresenter().UserSignOut(mContext, SpUtil.getMemberGuid());
                        }
                    }
                });
                logOffDialog.show(getSupportFragmentManager(), "loginout");
            }
        });

        mViewBinding.rlVersionUpdata.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                VersionUpdataActivity.launcher(mContext);
            }
        });
    }


    /**
     * Chat logout must succeed before local data is wiped. On error, only the SDK message is
     * toasted and the stored session stays intact.
     */
    private void logout() {
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                SpUtil.cleanData();
                // Local data is cleared before ActivityManagerUtil finishes activities (it is
                // passed this class), so MainActivity starts without the saved session, and this
                // screen finishes last.
                ActivityManagerUtil.getInstance().finishAllActivities(SettingActivity.class);
                MainActivity.launcher(mContext);
                finish();
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                LogUtils.d(TAG, "hx logint error" + code + "-------" + message);
                ToastUtil.show(message);

            }
        });
    }

    @Override
    public void UserSignOutSuccess(UserLogoffBean dataBean) {
        closeLoadingDialog();
        LogUtils.d(TAG, "UserSignOutSuccess");
        // A null bean returns with nothing shown, although the dialog is already closed.
        if (dataBean == null) {
            return;
        }
        // Any result code other than "success" counts as a refusal. A message containing the fixed
        // phrase about orders still in service opens a one-button explanation dialog, and other
        // messages are toasted; in this branch getResult_msg must be non-null.
        if (!TextUtils.equals(dataBean.getResult_code(), "success")) {
            if (dataBean.getResult_msg().contains("当前账户存在服务中的工单")) {
                AlertOneBtnCommon alertOneBtnCommon = new AlertOneBtnCommon();
                alertOneBtnCommon.setContent(getString(R.string.logoff_content));
                alertOneBtnCommon.setConfirmStr(getString(R.string.i_know));
                alertOneBtnCommon.show(getSupportFragmentManager(), "alertCommon");
            } else {
                ToastUtil.show(dataBean.getResult_msg());
            }
            return;
        }
        // After a successful deletion, local data is cleared and LoginActivity opens instead of
        // MainActivity.
        ToastUtil.show(R.string.login_off_success);
        SpUtil.cleanData();
        LoginActivity.launcher(mContext);
        finish();
    }

    @Override
    public void UserSignOutFail(String msg) {
        closeLoadingDialog();
        LogUtils.d(TAG, "UserSignOutFail");
        // Shows the failure message only when it is non-empty.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.show(msg);
        }
    }

    @Override
    public void UserSignOutEnd() {
        closeLoadingDialog();
    }
}
