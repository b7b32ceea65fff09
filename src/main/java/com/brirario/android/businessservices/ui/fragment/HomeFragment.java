/*
 * Hosts the home screen: a ViewPager with two child pages (consult, record type 1; appointment,
 * record type 2), tab headers that mirror the selected page, login and online-state widgets, and a
 * switch that toggles order taking. Tab clicks and page swipes both go through selectPage. The
 * child pages report their list sizes back through child fragment results, which update the tab
 * counts and may pick the starting tab. onResume reads login state from SpUtil and, when logged
 * in, fires two presenter requests whose success, fail and end callbacks redraw the state widgets
 * and close the loading dialog.
 */
package com.brirario.android.businessservices.ui.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentResultListener;
import androidx.viewpager.widget.ViewPager;

import com.brirario.android.businessservices.R;
import com.brirario.android.businessservices.base.BaseFragment;
import com.brirario.android.businessservices.base.MvpFragment;
import com.brirario.android.businessservices.databinding.FragmentHomeBinding;
import com.brirario.android.businessservices.listener.OnSingleClickListener;
import com.brirario.android.businessservices.mvp.contract.HomeContract;
import com.brirario.android.businessservices.mvp.model.GetMemberConsultBean;
import com.brirario.android.businessservices.mvp.model.ServiceInfoBean;
import com.brirario.android.businessservices.mvp.presenter.HomePresenter;
import com.brirario.android.businessservices.ui.activity.login.LoginActivity;
import com.brirario.android.businessservices.ui.adapter.ViewPageAdapter;
import com.brirario.android.businessservices.utils.LogUtils;
import com.brirario.android.businessservices.utils.SpUtil;
import com.brirario.android.businessservices.utils.ToastUtil;
import com.brirario.android.businessservices.widget.UploadVersionDialog;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends MvpFragment<FragmentHomeBinding, HomeContract.Presenter> implements HomeContract.View{

    private String mSaveAddress;
    private List<BaseFragment> mList = new ArrayList<>();
    private ViewPageAdapter mViewPageAdapter;
    private UploadVersionDialog uploadVersionDialog;
    /**
     * Latest list sizes reported by the two child pages; they feed the tab labels and
     * checkShowFrame's choice of page.
     */
    private int consultSize = 0,appointmentSize = 0;
    /**
     * Last KEY_HOME_FRAME value each child sent, 0 if the key was missing. checkShowFrame acts
     * only when both are 1. They are never reset here, so once both are 1, any later result
     * carrying 1 re-runs the tab choice.
     */
    private int consultFrame = 0,appointFrame = 0;
    private String TAG = "HomeFragment";

    public static HomeFragment newInstance(){
        return new HomeFragment();
    }

    @Override
    protected Object getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        // Clearing first keeps a repeated initView from adding the two pages again on top of the
        // old ones.
        mList.clear();
        mList.add(HomeServiceFragment.newInstance(1));
        mList.add(HomeServiceAppointFragment.newInstance(2));
        // A previous adapter is cleared against the pager before a new adapter is built over the
        // fresh page list.
        if (mViewPageAdapter != null) {
            mViewPageAdapter.clear(mViewBinding.viewPager);
        }
        // The child fragment manager nests the pages under this fragment, so their
        // getParentFragmentManager results reach the listeners registered below.
        mViewPageAdapter = new ViewPageAdapter(getChildFragmentManager(), mList);
        mViewBinding.viewPager.setAdapter(mViewPageAdapter);
        mViewBinding.viewPager.setCurrentItem(0);
    }

    @Override
    protected void initListener() {
        // Header clicks, like swipes, go through selectPage so the pager and the header styling
        // never disagree.
        mViewBinding.rlConsultService.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                selectPage(0);
            }
        });
        mViewBinding.rlAppointmentService.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                selectPage(1);
            }
        });
        mViewBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // When a header click moves the pager, this fires again with the same position;
                // the nested setCurrentItem then does nothing because the pager is already on that
                // item, so the calls do not loop.
                selectPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewBinding.llLogin.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // A logged-in user tapping this panel gets no action.
                if(!SpUtil.getLogin()){
                    LoginActivity.launcher(mContext);
                }
            }
        });
        mViewBinding.ivSwitch.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if(!SpUtil.getLogin()){
                    LoginActivity.launcher(mContext);
                }else {
                    showLoadingDialog();
                    // The current state is sent as is; the flip to the opposite state happens only
                    // in orderTakingConfigSuccess, so a failed request leaves state and icons
                    // unchanged.
                    getPresenter().orderTakingConfig(mContext, SpUtil.getMemberGuid(), SpUtil.getServiceState());
                }
            }
        });
        // Tied to this fragment's lifecycle, so results arrive only while it is started; the
        // FragmentManager holds the newest bundle per key until then.
        getChildFragmentManager().setFragmentResultListener("requestKey", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle bundle) {
                //通过requestKey获取数据
                consultFrame = bundle.getInt("KEY_HOME_FRAME", 0);
                LogUtils.d(TAG,"consultFrame = "+consultFrame);
                consultSize = bundle.getInt("KEY_HOME_CONSULT_SIZE", 0);
                LogUtils.d(TAG,"consultSize = "+consultSize);
                // The count is wrapped in brackets, so a size of 3 reads "(3)".
                mViewBinding.tvConsultServiceNum.setText("("+consultSize+")");
                checkShowFrame();
            }
        });
        // Same handling as above for the appointment page, under its own request key and size key.
        getChildFragmentManager().setFragmentResultListener("requestAppointKey", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestAppointKey, @NonNull Bundle bundle) {
                //通过requestKey获取要回传的数据
                appointFrame = bundle.getInt("KEY_HOME_FRAME", 0);
                LogUtils.d(TAG,"appointFrame="+appointFrame);
                appointmentSize = bundle.getInt("KEY_HOME_APPOINTMENT_SIZE", 0);
                LogUtils.d(TAG,"appointmentSize="+appointmentSize);
                mViewBinding.tvAppointmentServiceNum.setText("("+appointmentSize+")");
                checkShowFrame();
            }
        });
    }

    /**
     * Moves the pager and styles the headers: the selected title gets the dark colour, bold type
     * and a visible icon, and the other title gets the grey colour, normal type and an invisible
     * icon. Any position other than 0 counts as the appointment tab.
     */
    private void selectPage(int position){
        mViewBinding.viewPager.setCurrentItem(position);
        if(position == 0){
            mViewBinding.tvConsultServiceTitle.setTextColor(mContext.getResources().getColor(R.color.color1F232F));
            mViewBinding.ivConsultmentIcon.setVisibility(View.VISIBLE);
            mViewBinding.tvAppointmentServiceTitle.setTextColor(mContext.getResources().getColor(R.color.color7B859E));
            mViewBinding.ivAppointmentIcon.setVisibility(View.INVISIBLE);
        }else {
            mViewBinding.tvConsultServiceTitle.setTextColor(mContext.getResources().getColor(R.color.color7B859E));
            mViewBinding.ivConsultmentIcon.setVisibility(View.INVISIBLE);
            mViewBinding.tvAppointmentServiceTitle.setTextColor(mContext.getResources().getColor(R.color.color1F232F));
            mViewBinding.ivAppointmentIcon.setVisibility(View.VISIBLE);
        }
        // A null typeface keeps the view's current family and changes only its style.
        mViewBinding.tvConsultServiceTitle.setTypeface(null,position==0? Typeface.BOLD:Typeface.NORMAL);
        mViewBinding.tvAppointmentServiceTitle.setTypeface(null,position==0? Typeface.NORMAL:Typeface.BOLD);
    }

    @Override
    public HomeContract.Presenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running on every resume redraws the header after returning from LoginActivity and
        // reloads the counts and state.
        checkLogin();
    }

    /**
     * Logged out: shows the login panel and zeroes every figure with offline icons, and makes no
     * request. Logged in: draws the state from the stored service state (0 offline, anything else
     * online), then asks the server for fresh figures and the current order-taking state.
     */
    private void checkLogin(){
        if(!SpUtil.getLogin()){
            mViewBinding.llLogin.setVisibility(View.VISIBLE);
            mViewBinding.tvName.setVisibility(View.GONE);
            mViewBinding.tvServiceState.setText(getResources().getString(R.string.service_state_off));
            mViewBinding.tvYear.setText("0");
            mViewBinding.tvMonth.setText("0");
            mViewBinding.tvCommentStar.setText("0");
            mViewBinding.tvConsultServiceNum.setText("(0)");
            mViewBinding.tvAppointmentServiceNum.setText("(0)");
            mViewBinding.ivState.setBackgroundResource(R.mipmap.tab_lixian_def);
            mViewBinding.ivStateIcon.setBackgroundResource(R.mipmap.icon_lixian);
            mViewBinding.ivSwitch.setBackgroundResource(R.mipmap.switch_close_def);
        }else {
            mViewBinding.llLogin.setVisibility(View.GONE);
            mViewBinding.tvName.setVisibility(View.VISIBLE);
            mViewBinding.tvName.setText(SpUtil.getAgencyName());
            mViewBinding.ivStateIcon.setBackgroundResource(SpUtil.getServiceState() == 0 ? R.mipmap.icon_lixian : R.mipmap.icon_zaixian);
            mViewBinding.ivState.setBackgroundResource(SpUtil.getServiceState() == 0 ? R.mipmap.tab_lixian_def : R.mipmap.tab_jiaobiao_zaixian);
            mViewBinding.ivSwitch.setBackgroundResource(SpUtil.getServiceState() == 0 ? R.mipmap.switch_close_def : R.mipmap.switch_sel);
            mViewBinding.tvServiceState.setText(SpUtil.getServiceState() == 0?getResources().getString(R.string.service_state_off):getResources().getString(R.string.service_state_tip));
            // Each request shows the loading dialog; the matching fail or end callback closes it.
            getMemberServiceInfo();
            getMemberOrderTakingState();
        }
    }

    private void getMemberOrderTakingState(){
        showLoadingDialog();
        getPresenter().getMemberOrderTakingState(mContext,SpUtil.getMemberGuid());
    }

    private void getMemberServiceInfo(){
        showLoadingDialog();
        getPresenter().getMemberServiceInfo(mContext,SpUtil.getMemberGuid());
    }

    @Override
    public void orderTakingConfigSuccess(String message) {
        closeLoadingDialog();
        // Example: a stored state of 0 becomes 1 and the switch shows switch_sel. A stored state
        // of 1 becomes 0 and the switch shows switch_close_def. The lines below then redraw every
        // state widget from the new value.
        if(SpUtil.getServiceState() == 0){// 开
            SpUtil.setServiceState(1);
            mViewBinding.ivSwitch.setBackgroundResource(R.mipmap.switch_sel);
        }else {// 关
            SpUtil.setServiceState(0);
            mViewBinding.ivSwitch.setBackgroundResource(R.mipmap.switch_close_def);
        }
        mViewBinding.ivStateIcon.setBackgroundResource(SpUtil.getServiceState() == 0 ? R.mipmap.icon_lixian : R.mipmap.icon_zaixian);
        mViewBinding.ivState.setBackgroundResource(SpUtil.getServiceState() == 0 ? R.mipmap.tab_lixian_def : R.mipmap.tab_jiaobiao_zaixian);
        mViewBinding.ivSwitch.setBackgroundResource(SpUtil.getServiceState() == 0 ? R.mipmap.switch_close_def : R.mipmap.switch_sel);
        mViewBinding.tvServiceState.setText(SpUtil.getServiceState() == 0?getResources().getString(R.string.service_state_off):getResources().getString(R.string.service_state_tip));
    }

    @Override
    public void orderTakingConfigFail(String message) {
        closeLoadingDialog();
        if(!TextUtils.isEmpty(message)){
            ToastUtil.show(message);
        }
    }

    @Override
    public void orderTakingConfigEnd() {
        closeLoadingDialog();
    }

    @Override
    public void getMemberServiceInfoSuccess(ServiceInfoBean bean) {
        // A missing bean or missing data closes the dialog right away and leaves the figures as
        // they were.
        if (bean == null || bean.getResult_data() == null) {
            closeLoadingDialog();
            return;
        }
        ServiceInfoBean.ServiceBean data = bean.getResult_data();
        // An empty online-hour value shows "0". Appending "" turns the other two values into text.
        mViewBinding.tvYear.setText(TextUtils.isEmpty(data.getOnlineHour()) ? "0" : data.getOnlineHour());
        mViewBinding.tvMonth.setText(data.getMonthOrderCount()+"");
        mViewBinding.tvCommentStar.setText(data.getCommentStar()+"");
    }

    @Override
    public void getMemberServiceInfoFail(String message) {
        closeLoadingDialog();
        if(!TextUtils.isEmpty(message)){
            ToastUtil.show(message);
        }
    }

    @Override
    public void getMemberServiceInfoEnd() {
        closeLoadingDialog();
    }

    @Override
    public void getMemberOrderTakingStateSuccess(GetMemberConsultBean bean) {
        // A null bean or result leaves the state and icons as they were.
        if(bean == null || bean.getResult_data() == null){
            return;
        }
        // The result text is compared with the literal: a match stores state 0 and draws offline
        // icons, and any other text stores 1 and draws online icons. This replaces whatever state
        // checkLogin drew from storage.
        SpUtil.setServiceState(bean.getResult_data().equals("禁用") ? 0 : 1);
        mViewBinding.ivStateIcon.setBackgroundResource(bean.getResult_data().equals("禁用") ? R.mipmap.icon_lixian : R.mipmap.icon_zaixian);
        mViewBinding.ivState.setBackgroundResource(bean.getResult_data().equals("禁用") ? R.mipmap.tab_lixian_def : R.mipmap.tab_jiaobiao_zaixian);
        mViewBinding.ivSwitch.setBackgroundResource(bean.getResult_data().equals("禁用") ? R.mipmap.switch_close_def : R.mipmap.switch_sel);
        mViewBinding.tvServiceState.setText(bean.getResult_data().equals("禁用") ? getResources().getString(R.string.service_state_off) : getResources().getString(R.string.service_state_tip));
    }

    @Override
    public void getMemberOrderTakingStateFail(String message) {
        closeLoadingDialog();
        if(!TextUtils.isEmpty(message)){
            ToastUtil.show(message);
        }
    }

    @Override
    public void getMemberOrderTakingStateEnd() {
        closeLoadingDialog();
    }

    /**
     * Picks the starting tab only when both children last reported flag 1. Example: consult 0 and
     * appointment 4 selects page 1; consult 2 and appointment 4, or both 0, selects page 0.
     */
    private void checkShowFrame() {
        if(consultFrame == 1 && appointFrame == 1){
            if(consultSize == 0 && appointmentSize > 0){// 如果即时服务数量为0，预约服务大于0，则进入预约服务
                selectPage(1);
            }else {// 否则进入即时服务
                selectPage(0);
            }
        }
    }
}
