/*
 * Lets the user accept or refuse an order and send a handling opinion with that choice. The order
 * guid and service content arrive as intent extras, and two option rows set mOrderState. The
 * confirm button is enabled while the opinion has non-blank text, and it hands all four values
 * plus the context to the presenter. The presenter answers through three View callbacks: a success
 * result finishes the screen, and the fail and end callbacks close the loading dialog that confirm
 * opened.
 */
package com.brirario.android.businessservices.ui.activity.workorder;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.brirario.android.businessservices.R;
import com.brirario.android.businessservices.base.MvpActivity;
import com.brirario.android.businessservices.databinding.ActivityHanldingWorkOrderBinding;
import com.brirario.android.businessservices.listener.OnSingleClickListener;
import com.brirario.android.businessservices.mvp.contract.HanldingWorkOrderContract;
import com.brirario.android.businessservices.mvp.model.BaseBean;
import com.brirario.android.businessservices.mvp.presenter.HanldingWorkOrderPresenter;
import com.brirario.android.businessservices.net.ParamsKey;
import com.brirario.android.businessservices.utils.ToastUtil;

public class HanldingWorkOrderActivity extends MvpActivity<ActivityHanldingWorkOrderBinding, HanldingWorkOrderContract.Presenter> implements HanldingWorkOrderContract.View {
    /**
     * Read from the intent in initView; it is null if the caller left the extra out.
     */
    private String mOrderGuid;
    private String mServiceContent;
    /**
     * State text sent with the request. It starts on the accept value to match selectItem(0) in
     * initView.
     */
    private String mOrderState = "已受理";

    /**
     * Stores both values under the ParamsKey names that initView reads back.
     */
    public static void launcher(Context context, String orderGuid, String serviceContent) {
        context.startActivity(new Intent(context, HanldingWorkOrderActivity.class).putExtra(ParamsKey.orderGuid,orderGuid).putExtra(ParamsKey.serviceContent,serviceContent));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hanlding_work_order;
    }

    @Override
    public HanldingWorkOrderContract.Presenter createPresenter() {
        return new HanldingWorkOrderPresenter();
    }

    @Override
    protected void initView() {
        setTitle(R.string.hanlding_work_order);
        mOrderGuid = getIntent().getStringExtra(ParamsKey.orderGuid);
        mServiceContent = getIntent().getStringExtra(ParamsKey.serviceContent);

        // Marks the accept row as chosen on open, matching the starting value of mOrderState.
        selectItem(0);
    }

    @Override
    protected void initListener() {
        mViewBinding.llAcceptance.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                selectItem(0);
            }
        });
        mViewBinding.llRefusalToAccept.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                selectItem(1);
            }
        });

        // Runs after every edit, so the confirm button's enabled state follows the text as it
        // changes.
        mViewBinding.etHandlingOpinions.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so an opinion made only of spaces keeps the button disabled.
                String content = mViewBinding.etHandlingOpinions.getText().toString().trim();
                mViewBinding.tvConfirm.setEnabled(!TextUtils.isEmpty(content));
            }
        });

        mViewBinding.tvConfirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {

                // Not trimmed here, and the emptiness check below guards the request in addition
                // to the button's enabled state.
                String feedback = mViewBinding.etHandlingOpinions.getText().toString();

                if (TextUtils.isEmpty(feedback)) {
                    ToastUtil.show(getString(R.string.please_input_suggesstion));
                    return;
                }

                // Shown before the request and closed in handleMemberAppointmentFail or
                // handleMemberAppointmentEnd.
                showLoadingDialog();

                getPresenter().handleMemberAppointmentv(mContext, mOrderGuid, mServiceContent, mOrderState, feedback);

            }
        });
    }

    /**
     * Index 0 picks the accept string and lights ivAcceptance. Any other index picks the refuse
     * string, though only index 1 lights ivRefusalToAccept.
     */
    private void selectItem(int position) {
        mOrderState = position == 0 ? "已受理" : "拒绝受理";
        mViewBinding.ivAcceptance.setSelected(position == 0);
        mViewBinding.ivRefusalToAccept.setSelected(position == 1);
    }

    @Override
    public void handleMemberAppointmentSuccess(BaseBean baseBean) {
        // A null body is ignored, with no toast and no finish.
        if (baseBean == null) {
            return;
        }
        // Only the result code "success" closes the screen. Any other code keeps it open and shows
        // the server's result_msg.
        if (baseBean.getResult_code().equals("success")) {
            ToastUtil.show(getString(R.string.service_complete));
            finish();
        } else {
            ToastUtil.show(baseBean.getResult_msg());
        }
    }

    @Override
    public void handleMemberAppointmentFail(String message) {
        closeLoadingDialog();
        // An empty message shows no toast, and the dialog is still closed.
        if(!TextUtils.isEmpty(message)){
            ToastUtil.show(message);
        }
    }

    @Override
    public void handleMemberAppointmentEnd() {
        closeLoadingDialog();
    }
}
