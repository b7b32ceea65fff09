/*
 * Drives a password reset screen: the user enters a mobile number, requests a verification code,
 * then types a new password twice and submits it through the presenter. All four input fields
 * share one watcher that re-evaluates which buttons are enabled. Separate watchers on the two
 * password fields manage their show/hide eye toggles. Presenter callbacks show server messages,
 * finish the screen on a successful reset, and start a one-second Handler countdown after a code
 * request. The isTimeDown flag couples that countdown to checkButtonEnable, so typing in the
 * mobile field cannot re-enable the code button while seconds remain.
 */
package com.brirario.android.businessservices.ui.activity.login;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;

import com.brirario.android.businessservices.R;
import com.brirario.android.businessservices.base.MvpActivity;
import com.brirario.android.businessservices.databinding.ActivityUpdatePwdBinding;
import com.brirario.android.businessservices.listener.OnSingleClickListener;
import com.brirario.android.businessservices.listener.OnTextChangedListener;
import com.brirario.android.businessservices.mvp.contract.UpdatePwdContact;
import com.brirario.android.businessservices.mvp.model.SendVerificationCodeBean;
import com.brirario.android.businessservices.mvp.presenter.UpdatePwdPresenter;
import com.brirario.android.businessservices.utils.LogUtils;
import com.brirario.android.businessservices.utils.PwdUtils;
import com.brirario.android.businessservices.utils.SpUtil;
import com.brirario.android.businessservices.utils.StringUtils;
import com.brirario.android.businessservices.utils.ToastUtil;

/**
 * 修改密码
 */
public class UpdatePwdActivity extends MvpActivity<ActivityUpdatePwdBinding, UpdatePwdContact.Presenter> implements UpdatePwdContact.View
{

    /**
     * True while the code countdown is running; checkButtonEnable leaves the get-code button alone
     * whenever this is set.
     */
    private boolean isTimeDown = false;
    private boolean bIsAgree = false;
    /**
     * Seconds left in the countdown; the handler decrements it once per tick and resets it to 60
     * when it reaches 0.
     */
    private int codeTime = 60;
    /**
     * Message "what" value that the countdown handler reacts to; messages with any other value are
     * ignored.
     */
    private final int GET_CODE = 100;
    /**
     * Whether each password field currently shows its text in plain form; flipped by the eye
     * toggles and forced back to false when the field is emptied.
     */
    private boolean bEyePwd = false, bNewEyePwd = false;


    @Override
    public UpdatePwdContact.Presenter createPresenter() {
        return new UpdatePwdPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_pwd;
    }

    @Override
    protected void initView() {
        setTitle(R.string.reset_pwd);
        setTopBarColor(R.color.white);
    }


    /**
     * Sends the raw mobile text without checking it here; the only caller, the get-code click,
     * validates the format first. The loading dialog is closed later by the fail or end callback.
     */
    private void sendVerificationCode() {
        showLoadingDialog();
        getPresenter().sendVerificationCode(mContext, mViewBinding.etMobile.getText().toString());
    }

    private void checkLawyerRegister() {
        if (!TextUtils.isEmpty(mViewBinding.etMobile.getText().toString())) {
            showLoadingDialog();
        }
    }

    @Override
    protected void initListener() {
        // One shared watcher on all four fields, so any edit re-runs checkButtonEnable; the two
        // password fields also get their own watchers below, and both fire on each edit.
        mViewBinding.etMobile.addTextChangedListener(mListener);
        mViewBinding.etCode.addTextChangedListener(mListener);
        mViewBinding.etConfirmPwd.addTextChangedListener(mListener);
        mViewBinding.etPwd.addTextChangedListener(mListener);

        mViewBinding.tvGetCode.setOnClickListener(new OnSingleClickListener()
        {
            @Override
            protected void onSingleClick(View v) {
                // Rejects a badly formed number before any request is made, so no countdown starts
                // for it.
                if (!StringUtils.isMobile(mViewBinding.etMobile.getText().toString())) {
                    ToastUtil.show(R.string.mobile_error);
                    return;
                }
                sendVerificationCode();
            }
        });

        mViewBinding.tvConfirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                LogUtils.i("fglll84--> " + SpUtil.getMemberMobile());

                // Checks run in a fixed order and the first failure shows a toast and stops:
                // mobile format, then both passwords at least 6 characters (for example "abc12"
                // fails here), then PwdUtils.isMatchPwd returning true rejects the password, then
                // the two entries must be identical. An empty code is not checked here because
                // checkButtonEnable keeps the button disabled until every field has text.
                hideSoftKeyboard();
                if (!StringUtils.isMobile(mViewBinding.etMobile.getText().toString())) {
                    ToastUtil.show(getString(R.string.please_input_correct_phone));
                    return;
                }
                if (mViewBinding.etPwd.getText().toString().length() < 6 || mViewBinding.etConfirmPwd.getText().toString().length() < 6)
                {
                    ToastUtil.show(getString(R.string.pwd_length_error));
                    return;
                }

                if (PwdUtils.isMatchPwd(mViewBinding.etPwd.getText().toString()))
                {
                    ToastUtil.show(R.string.pwd_reset_error);
                    return;
                }
                if (!mViewBinding.etPwd.getText().toString().equals(mViewBinding.etConfirmPwd.getText().toString()))
                {
                    ToastUtil.show(getString(R.string.input_more_than_once));
                    return;
                }
                showLoadingDialog();
                // Only the first password is sent, since it has just been proven equal to the
                // confirmation.
                getPresenter().UserResetPWD(mContext, mViewBinding.etMobile.getText().toString(), mViewBinding.etCode.getText().toString(),
                        mViewBinding.etPwd.getText().toString());

            }
        });

        mViewBinding.rlEyePwd.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Swaps between the masked and visible password variations based on the current
                // flag. Replacing the input type disturbs focus and cursor, so focus is requested
                // and the cursor is moved to the end, capped at 20. For example, length 8 puts it
                // at 8 and length 25 puts it at 20.
                if (bEyePwd)
                    mViewBinding.etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                else
                    mViewBinding.etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

                mViewBinding.etPwd.requestFocus();
                mViewBinding.etPwd.setSelection(Math.min(mViewBinding.etPwd.length(), 20));
                // The flag is flipped only after the type change, and the icon's selected state
                // then mirrors "text visible".
                bEyePwd = !bEyePwd;
                mViewBinding.ivEyePwd.setSelected(bEyePwd);
            }
        });

        // Same toggle as above, for the confirmation field with its own flag and icon.
        mViewBinding.rlNewEyePwd.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (bNewEyePwd)
                    mViewBinding.etConfirmPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                else
                    mViewBinding.etConfirmPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

                mViewBinding.etConfirmPwd.requestFocus();
                mViewBinding.etConfirmPwd.setSelection(Math.min(mViewBinding.etConfirmPwd.length(), 20));
                bNewEyePwd = !bNewEyePwd;
                mViewBinding.ivNewEyePwd.setSelected(bNewEyePwd);
            }
        });

        // When the field becomes empty, hides the eye icon and resets the field to masked, so the
        // next entry starts hidden. Otherwise it shows the icon.
        mViewBinding.etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String newPwd = mViewBinding.etPwd.getText().toString();
                mViewBinding.ivEyePwd.setVisibility(TextUtils.isEmpty(newPwd) ? View.INVISIBLE : View.VISIBLE);
                if (TextUtils.isEmpty(newPwd))
                {
                    mViewBinding.ivEyePwd.setVisibility(View.INVISIBLE);
                    mViewBinding.ivEyePwd.setSelected(false);
                    bEyePwd = false;
                    mViewBinding.etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                else
                {
                    mViewBinding.ivEyePwd.setVisibility(View.VISIBLE);
                }

            }
        });

        // Mirror of the password watcher, for the confirmation field and its icon.
        mViewBinding.etConfirmPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String newPwd = mViewBinding.etConfirmPwd.getText().toString();
                mViewBinding.ivNewEyePwd.setVisibility(TextUtils.isEmpty(newPwd) ? View.INVISIBLE : View.VISIBLE);
                if (TextUtils.isEmpty(newPwd))
                {
                    mViewBinding.ivNewEyePwd.setVisibility(View.INVISIBLE);
                    mViewBinding.ivNewEyePwd.setSelected(false);
                    bNewEyePwd = false;
                    mViewBinding.etConfirmPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                else
                {
                    mViewBinding.ivNewEyePwd.setVisibility(View.VISIBLE);
                }

            }
        });



    }


    /**
     * The get-code button is enabled exactly when the mobile field is non-empty, but only outside
     * a countdown. The confirm button needs all four fields non-empty; format and length checks
     * are left to the click handler.
     */
    private void checkButtonEnable() {
        if (!isTimeDown) {
            if (TextUtils.isEmpty(mViewBinding.etMobile.getText().toString())) {
                mViewBinding.tvGetCode.setEnabled(false);
            } else {
                mViewBinding.tvGetCode.setEnabled(true);
            }
        }

        if (TextUtils.isEmpty(mViewBinding.etMobile.getText().toString())) {
            mViewBinding.tvConfirm.setEnabled(false);
        }
        else if (TextUtils.isEmpty(mViewBinding.etCode.getText().toString())) {
            mViewBinding.tvConfirm.setEnabled(false);
        }
        else if (TextUtils.isEmpty(mViewBinding.etPwd.getText().toString())) {
            mViewBinding.tvConfirm.setEnabled(false);
        }
        else if (TextUtils.isEmpty(mViewBinding.etConfirmPwd.getText().toString())) {
            mViewBinding.tvConfirm.setEnabled(false);
        }
        else {
            mViewBinding.tvConfirm.setEnabled(true);
        }
    }

    /**
     * 编辑框监听
     */
    private OnTextChangedListener mListener = new OnTextChangedListener(){

        // Runs after every edit of any of the four fields it is attached to.
        @Override
        public void afterTextChanged(Editable s) {
            checkButtonEnable();
        }

    };

    /**
     * A null bean is ignored. Otherwise the countdown starts showing 60, and the first tick is
     * posted one second later. The loading dialog is left for sendVerificationCodeEnd to close.
     */
    @Override
    public void sendVerificationCodeSuccess(SendVerificationCodeBean bean) {
        if (bean == null) {
            return;
        }

        isTimeDown = true;
        mViewBinding.tvGetCode.setEnabled(false);
        mViewBinding.tvGetCode.setText(String.format(getString(R.string.time_count_suffix_format), String.valueOf(codeTime)));
        handler.sendEmptyMessageDelayed(GET_CODE, 1000);
        if (!TextUtils.isEmpty(bean.getResult_msg())) {
            ToastUtil.show(bean.getResult_msg());
        }
    }


    /**
     * A failed request also starts the full countdown, so the button stays locked for the same
     * period as after a success.
     */
    @Override
    public void sendVerificationCodeFail(String Msg) {
        closeLoadingDialog();
        isTimeDown = true;
        mViewBinding.tvGetCode.setEnabled(false);
        mViewBinding.tvGetCode.setText(String.format(getString(R.string.time_count_suffix_format), String.valueOf(codeTime)));
        handler.sendEmptyMessageDelayed(GET_CODE, 1000);
    }

    @Override
    public void sendVerificationCodeEnd() {
        closeLoadingDialog();
    }

    /**
     * Only a result code equal to "success" counts; any other code shows the server's message and
     * keeps the screen open.
     */
    @Override
    public void UserResetPWDSuccess(SendVerificationCodeBean bean) {
        if (bean == null) {
            return;
        }
        if (!bean.getResult_code().equals("success")) {
            ToastUtil.show(bean.getResult_msg());
            return;
        }
        ToastUtil.show(R.string.code_reset_success);
        finish();
    }

    /**
     * Shows the failure text only when it is non-empty.
     */
    @Override
    public void UserResetPWDFail(String message) {
        closeLoadingDialog();
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.show(message);
        }
    }

    @Override
    public void UserResetPWDEnd() {
        closeLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending countdown ticks so none run against this activity's views after it is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 获取验证码倒数计时
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Trace: a send shows 60, and each tick one second apart lowers it and redisplays (59,
            // 58, … 0). The tick after 0 is displayed re-enables the button, shows the re-get text
            // and restores 60. The button is therefore locked for about 61 seconds. Returning
            // false lets the Handler's own handleMessage run as well, which does nothing for a
            // plain Handler.
            if (msg.what == GET_CODE) {
                if (codeTime == 0) {
                    isTimeDown = false;
                    mViewBinding.tvGetCode.setEnabled(true);
                    mViewBinding.tvGetCode.setText(R.string.reget_code);
                    codeTime = 60;
                } else {
                    isTimeDown = true;
                    codeTime = codeTime - 1;
                    mViewBinding.tvGetCode.setEnabled(false);
                    mViewBinding.tvGetCode.setText(String.format(getString(R.string.time_count_suffix_format), String.valueOf(codeTime)));
                    handler.sendEmptyMessageDelayed(GET_CODE, 1000);
                }
            }
            return false;
        }
    });

}
