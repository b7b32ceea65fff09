/*
 * Shows the member's name, agency and avatar when logged in, or a logged-out panel otherwise. On
 * each onResume it checks the stored login flag. If logged in, it opens a loading dialog and asks
 * the presenter for user info. The success callback saves the returned fields to SpUtil and fills
 * the views, and the fail and end callbacks close the dialog. Each entry row sends a logged-out
 * user to the login screen instead of its own page.
 */
package com.brirario.android.businessservices.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.brirario.android.businessservices.R;
import com.brirario.android.businessservices.base.MvpFragment;
import com.brirario.android.businessservices.databinding.FragmentMyBinding;
import com.brirario.android.businessservices.listener.OnSingleClickListener;
import com.brirario.android.businessservices.mvp.contract.MyContact;
import com.brirario.android.businessservices.mvp.model.GetUserInfoBean;
import com.brirario.android.businessservices.mvp.presenter.MyPresenter;
import com.brirario.android.businessservices.ui.activity.login.LoginActivity;
import com.brirario.android.businessservices.ui.activity.login.SettingActivity;
import com.brirario.android.businessservices.ui.activity.workorder.AppointmentWorkOrderActivity;
import com.brirario.android.businessservices.ui.activity.workorder.ConslutOrderActivity;
import com.brirario.android.businessservices.utils.SpUtil;
import com.brirario.android.businessservices.utils.ToastUtil;

/**
 * 个人中心页
 */
public class MyFragment extends MvpFragment<FragmentMyBinding, MyContact.Presenter> implements MyContact.View {

    private String TAG = "MyFragment";

    public static MyFragment newInstance() {
        return new MyFragment();
    }

    @Override
    public MyPresenter createPresenter() {
        return new MyPresenter();
    }

    @Override
    protected Object getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        mViewBinding.llLogin.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // This row only acts while logged out; once logged in, taps do nothing.
                if (!SpUtil.getLogin()) {
                    LoginActivity.launcher(mContext);
                }
            }
        });

        mViewBinding.llConsult.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // The consult order list opens only for a logged-in user; otherwise the login
                // screen opens instead.
                if (!SpUtil.getLogin()) {
                    LoginActivity.launcher(mContext);
                } else {
                    ConslutOrderActivity.launcher(mContext);
                }
            }
        });

        mViewBinding.llAppointment.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (!SpUtil.getLogin()) {
                    LoginActivity.launcher(mContext);
                } else {
                    AppointmentWorkOrderActivity.launcher(mContext);
                }
            }
        });

        mViewBinding.rlSetting.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (!SpUtil.getLogin()) {
                    LoginActivity.launcher(mContext);
                } else {
                    SettingActivity.launcher(mContext);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checking on every resume means that coming back from the login or settings screen
        // redraws the page for the current login state.
        checkUserLogin();
    }

    private void checkUserLogin() {
        if (SpUtil.getLogin()) {
            // getUserInfoSuccess does not close this dialog; getUserInfoFail or getUserInfoEnd
            // does.
            showLoadingDialog();
            getPresenter().getUserInfo(mContext, SpUtil.getMemberGuid());
        } else {
            // The avatar is reset to the default image, because an earlier session may have loaded
            // a remote picture into it.
            mViewBinding.llLoginInfo.setVisibility(View.GONE);
            mViewBinding.llUnLogin.setVisibility(View.VISIBLE);
            mViewBinding.ivAvatar.setImageResource(R.mipmap.icon_morentouxiang_def);
        }
    }

    @Override
    public void getUserInfoSuccess(GetUserInfoBean bean) {
        // A null bean returns without touching any view.
        if (bean == null) return;
        // Any result code other than the exact string "success" counts as an error. The server
        // message is shown as a toast if there is one, and the views are left unchanged.
        if (!bean.getResult_code().equals("success")) {
            if (!TextUtils.isEmpty(bean.getResult_msg())) {
                ToastUtil.show(bean.getResult_msg());
            }
            return;
        }

        if (bean.getResult_data() == null) return;
        GetUserInfoBean.ResultDataBean resultDataBean = bean.getResult_data();
        //保存本地用户信息
        SpUtil.setMemberGuid(resultDataBean.getMemberGuid());
        SpUtil.setMemberPersonalPic(resultDataBean.getMemberHeadImage());
        SpUtil.setMemberThirdId(resultDataBean.getMemberThridId());
        SpUtil.setMemberName(resultDataBean.getMemberName());
        SpUtil.setAgencyName(resultDataBean.getAgencyName());

        // Glide shows the default avatar while the image loads and keeps it if loading fails, for
        // example when the URL is empty.
        Glide.with(mContext).load(resultDataBean.getMemberHeadImage()).placeholder(R.mipmap.icon_morentouxiang_def).
                error(R.mipmap.icon_morentouxiang_def).into(mViewBinding.ivAvatar);
        mViewBinding.llLoginInfo.setVisibility(View.VISIBLE);
        mViewBinding.llUnLogin.setVisibility(View.GONE);
        mViewBinding.tvName.setText(resultDataBean.getMemberName());
        mViewBinding.tvLawyerServiceName.setText(resultDataBean.getAgencyName());
    }

    @Override
    public void getUserInfoFail(String message) {
        closeLoadingDialog();

        if (!TextUtils.isEmpty(message)) {
            ToastUtil.show(message);
        }
    }

    @Override
    public void getUserInfoEnd() {
        closeLoadingDialog();
    }
}
