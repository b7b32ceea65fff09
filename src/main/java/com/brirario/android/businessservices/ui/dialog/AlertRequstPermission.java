/*
 * A two-button permission alert with a title. Chained setters store a title, a message, two labels
 * and a listener, and the view setup copies them into the layout. Confirm reports true and cancel
 * reports false, each before dismissing. The dialog can be closed by back press or an outside tap
 * and is sized to a fixed width, centred.
 */
package com.brirario.android.businessservices.ui.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.BaseDialogFragment;

import com.brirario.android.businessservices.R;
import com.brirario.android.businessservices.databinding.DialogAlertResqustPermissionBinding;
import com.brirario.android.businessservices.listener.OnSingleClickListener;

/**
 * @ClassName AlertRequstPermission.java
 * @Description 权限申请警告弹框
 */
public class AlertRequstPermission extends BaseDialogFragment<DialogAlertResqustPermissionBinding> {

    /**
     * Title text; unlike the button labels it has no default, so null or empty shows a blank
     * title.
     */
    private String mTitle;
    private String mContent;
    private String mConfirmStr;
    private String mCancelStr;
    /**
     * May be null; then the buttons only dismiss.
     */
    private OnButtonClickListener mListener;

    /**
     * Like the other setters, this returns this for chaining; it must be called before initView
     * runs for the value to appear.
     */
    public AlertRequstPermission setTitle(String mTitle) {
        this.mTitle = mTitle;
        return this;
    }
    public AlertRequstPermission setCancelStr(String mCancelStr) {
        this.mCancelStr = mCancelStr;
        return this;
    }

    public AlertRequstPermission setConfirmStr(String mConfirmStr) {
        this.mConfirmStr = mConfirmStr;
        return this;
    }

    public AlertRequstPermission setContent(String mContent) {
        this.mContent = mContent;
        return this;
    }

    public AlertRequstPermission setListener(OnButtonClickListener mListener) {
        this.mListener = mListener;
        return this;
    }

    @Override
    protected boolean isTopDialog() {
        return false;
    }

    @Override
    protected boolean isBottomDialog() {
        return false;
    }

    @Override
    protected void dismissEvent() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_alert_resqust_permission;
    }

    @Override
    protected void initView() {
        // isEmpty folds null and "" together, so title and content never pass null to setText;
        // setCancelStr(null) shows the built-in cancel label.
        mViewDataBinding.tvTitle.setText(TextUtils.isEmpty(mTitle) ? "" : mTitle);
        mViewDataBinding.tvContent.setText(TextUtils.isEmpty(mContent) ? "" : mContent);
        mViewDataBinding.tvConfirm.setText(TextUtils.isEmpty(mConfirmStr) ? "确定" : mConfirmStr);
        mViewDataBinding.tvCancel.setText(TextUtils.isEmpty(mCancelStr) ? "取消" : mCancelStr);
    }

    @Override
    protected void initListener() {
        mViewDataBinding.tvConfirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // The listener gets true before the dialog closes, so it can act while the
                // fragment is still attached.
                if(mListener != null) {
                    mListener.onButtonClick(true);
                }
                AlertRequstPermission.this.dismiss();
            }
        });
        mViewDataBinding.tvCancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Cancel reports false by the same order: callback first, then dismiss.
                if(mListener != null) {
                    mListener.onButtonClick(false);
                }
                AlertRequstPermission.this.dismiss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        // Back press and outside taps close the dialog without calling the listener, so a listener
        // sees neither true nor false in those cases.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The dimension's float pixel size is truncated to int; height wraps the content and
        // gravity centres the window.
        params.width = (int) getResources().getDimension(R.dimen.dimen_size_530px);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    /**
     * isConfirm is true for the confirm button and false for the cancel button.
     */
    public interface OnButtonClickListener {
        void onButtonClick(boolean isConfirm);
    }
}
