/*
 * Pops up a centred card that describes a service order carried as string attributes of a chat
 * message. When its service button is tapped, it hands the order's GUID to a listener. The caller
 * stores the message with setData and the listener with setListener before the view is built,
 * because initView reads the message once. That single read fills the labels and the orderGuid
 * field that the click handler later checks.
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

import com.bumptech.glide.Glide;
import com.brirario.android.businessservices.R;
import com.brirario.android.businessservices.databinding.DialogServiceOrderBinding;
import com.brirario.android.businessservices.listener.OnSingleClickListener;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;

/**
 * @className: ServiceOrderDialog
 * @description: 服务单弹出窗
 */

public class ServiceOrderDialog extends BaseDialogFragment<DialogServiceOrderBinding> {

    /**
     * Supplied by setData. While it is null, initView reads nothing and every view keeps its
     * layout default.
     */
    private EMMessage emMessage;

    /**
     * Filled in initView. It stays null if this read or any earlier read throws, and a null value
     * stops the service callback.
     */
    private String orderGuid;

    private OnButtonClickListener mListener;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_service_order;
    }

    @Override
    protected boolean isTopDialog() {
        return false;
    }

    @Override
    protected void initView() {
        if (emMessage == null) return;

        // The first read that throws skips every later line. For example, a missing OrderTitle
        // leaves orderGuid null and every field at its layout default. The station and avatar are
        // optional and read with defaults.
        try {
            String orderTitle = emMessage.getStringAttribute("OrderTitle");
            String deviceNumber = emMessage.getStringAttribute("OrderFrom");
            orderGuid = emMessage.getStringAttribute("OrderGuid");
            String userPhone = emMessage.getStringAttribute("MemberMobile");
            String userName = emMessage.getStringAttribute("MemberName");
            String deviceName = emMessage.getStringAttribute("StationTitle", "");
            String headPicUrl = emMessage.getStringAttribute("MemberPersonalPic", null);

            mViewDataBinding.tvOrderTitle.setText(orderTitle);
            // A null or failing avatar URL falls back to the default icon through placeholder and
            // error.
            Glide.with(getContext()).load(headPicUrl).placeholder(R.mipmap.icon_morentouxiang_def)
                    .error(R.mipmap.icon_morentouxiang_def).into(mViewDataBinding.ivIcon);
            // Joins name and phone, e.g. name A and phone 123 give "A(123)".
            mViewDataBinding.tvUserNameAndMobile.setText(userName + "(" + userPhone + ")");
            mViewDataBinding.tvDeviceNumber.setText(deviceNumber);

            // StationTitle defaults to an empty string, so a message without it hides the whole
            // station row instead of showing a blank label.
            boolean isDevice = !TextUtils.isEmpty(deviceName);
            mViewDataBinding.tvDeviceName.setText(isDevice ? deviceName : "");
            mViewDataBinding.llDeviceName.setVisibility(isDevice ? View.VISIBLE : View.GONE);
        } catch (HyphenateException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initListener() {
        mViewDataBinding.tvService.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Dismisses on every tap, even when no callback follows.
                dismiss();
                if (mListener != null && !TextUtils.isEmpty(orderGuid)) {
                    mListener.onService(orderGuid);
                }
            }
        });
    }

    @Override
    protected void dismissEvent() {

    }

    @Override
    protected boolean isBottomDialog() {
        return false;
    }

    public ServiceOrderDialog setListener(OnButtonClickListener listener) {
        this.mListener = listener;
        return this;
    }

    public void setData(EMMessage emMessage) {
        this.emMessage = emMessage;
    }

    public interface OnButtonClickListener {
        void onService(String orderGuid);
    }


    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width comes from a fixed dimension resource, height follows the content, and the window
        // is centred on screen.
        lp.width = (int) getResources().getDimension(R.dimen.dimen_size_530px);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }
}
