/*
 * A notification prompt that the user cannot cancel. The open button sends a positive event to the
 * stored IOnClick and closes the dialog. The close control sets the shared UrlConfig.ignoreNotify
 * flag, sends a negative event and closes the dialog. Both callbacks pass an empty string as their
 * argument.
 */
package com.brirario.android.businessservices.ui.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.BaseDialogFragment;

import com.brirario.android.businessservices.R;
import com.brirario.android.businessservices.databinding.AlertNotificationBinding;
import com.brirario.android.businessservices.listener.IOnClick;
import com.brirario.android.businessservices.listener.OnSingleClickListener;
import com.brirario.android.businessservices.net.UrlConfig;

public class AlertNotification extends BaseDialogFragment<AlertNotificationBinding> {

    /**
     * Optional; when null, both controls only set state and dismiss.
     */
    private IOnClick iOnClick;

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
        return R.layout.alert_notification;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

        mViewDataBinding.tvGoOpen.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {

                if (iOnClick != null)
                    iOnClick.onPositive("");

                dismiss();

            }
        });

        mViewDataBinding.rlClose.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {

                // Set before the callback, so a listener that reads UrlConfig.ignoreNotify already
                // sees true; nothing in this class sets it back.
                UrlConfig.ignoreNotify = true;

                if (iOnClick != null)
                    iOnClick.onNegative("");

                dismiss();

            }
        });

    }

    public AlertNotification setOnClick(IOnClick iOnClick) {
        this.iOnClick = iOnClick;

        return this;
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        // Back press and outside taps are both disabled, so the two controls are the only way to
        // close this dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        int dialogWidth = (int) context.getResources().getDimension(R.dimen.dimen_size_540px);
        int dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        // setLayout applies width and height to the window in one call; the width is the
        // dimension's pixel value with any fraction truncated.
        dialog.getWindow().setLayout(dialogWidth, dialogHeight);

    }
}
