/*
 * Lists the logged-in member's appointment orders with pull-to-refresh, and shows either the list,
 * an empty panel or a login prompt. Each resume or refresh asks the presenter for the list. A
 * successful load sends the order count and a load-origin flag to the parent through the
 * "requestAppointKey" fragment result, then refills the adapter's list. Tapping an order's
 * processing button opens WorkOrderInfoActivity for that order.
 */
package com.brirario.android.businessservices.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.brirario.android.businessservices.R;
import com.brirario.android.businessservices.base.MvpFragment;
import com.brirario.android.businessservices.databinding.FragmentHomeServiceBinding;
import com.brirario.android.businessservices.listener.OnSingleClickListener;
import com.brirario.android.businessservices.mvp.contract.HomeServiceAppointContract;
import com.brirario.android.businessservices.mvp.model.ServiceOrderBean;
import com.brirario.android.businessservices.mvp.presenter.HomeServiceAppointPresenter;
import com.brirario.android.businessservices.net.ParamsKey;
import com.brirario.android.businessservices.ui.activity.login.LoginActivity;
import com.brirario.android.businessservices.ui.activity.workorder.WorkOrderInfoActivity;
import com.brirario.android.businessservices.ui.adapter.HomeServiceOrderAdapter;
import com.brirario.android.businessservices.utils.LogUtils;
import com.brirario.android.businessservices.utils.SpUtil;
import com.brirario.android.businessservices.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeServiceAppointFragment extends MvpFragment<FragmentHomeServiceBinding, HomeServiceAppointContract.Presenter> implements HomeServiceAppointContract.View {

    private List<ServiceOrderBean.ServiceOrder> mList = new ArrayList<>();
    private int recordType;
    private HomeServiceOrderAdapter mAdapter;
    private String TAG = "HomeServiceAppointFragment";
    /**
     * Sent to the parent as KEY_HOME_FRAME: 1 for loads started on resume, 0 for pull-to-refresh,
     * so the parent picks a tab only after a resume load.
     */
    private int isFrame = 1;

    public HomeServiceAppointFragment(){}

    /**
     * The record type goes into the arguments so it survives fragment recreation; initView reads
     * it back and hands it to the adapter.
     */
    public static HomeServiceAppointFragment newInstance(int recordType){
        Bundle bundle = new Bundle();
        bundle.putInt(ParamsKey.recordType, recordType);
        HomeServiceAppointFragment fragment = new HomeServiceAppointFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Object getLayoutId() {
        return R.layout.fragment_home_service;
    }

    @Override
    protected void initView() {
        recordType = getBundle().getInt(ParamsKey.recordType);
        mViewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new HomeServiceOrderAdapter(R.layout.item_consult_order, mList, recordType);
        mViewBinding.recyclerView.setAdapter(mAdapter);
        // Registers the child views whose taps reach the item-child listener set in initListener.
        mAdapter.addChildClickViewIds(R.id.tvSeeInfo, R.id.tvImmediateProcessing);
    }

    @Override
    protected void initListener() {
        mViewBinding.tvLogin.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if(!SpUtil.getLogin()){
                    LoginActivity.launcher(mContext);
                }
            }
        });
        mViewBinding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Marks this load as a refresh so the parent keeps the tab the user is on.
                isFrame = 0;
                getPresenter().GetMemberServiceAppointmentList(mContext,SpUtil.getMemberGuid());
            }
        });
        if (mAdapter != null) {
            mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    int id = view.getId();
                    if (id == R.id.tvImmediateProcessing) {
                        // A null entry at the tapped position opens nothing.
                        if (mList.get(position) == null) {
                            return;
                        } else {
                            WorkOrderInfoActivity.launcher(mContext, mList.get(position).getOrderGuid(),mList.get(position).getServiceContent());
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When logged out, the login prompt replaces the list and refresh is disabled. No request
        // is made and no result is sent, so the parent keeps its last count for this tab.
        if(!SpUtil.getLogin()) {// 未登录
            mViewBinding.rlLogin.setVisibility(View.VISIBLE);
            mViewBinding.recyclerView.setVisibility(View.GONE);
            mViewBinding.rlEmpty.setVisibility(View.GONE);
            mViewBinding.swipeRefreshLayout.setEnabled(false);
        }else {// 已登录
            // Resets the flag that a previous refresh may have set to 0.
            isFrame = 1;
            LogUtils.d(TAG,"HomeServiceAppointFragment getData");
            mViewBinding.swipeRefreshLayout.setEnabled(true);
            getPresenter().GetMemberServiceAppointmentList(mContext,SpUtil.getMemberGuid());
        }
    }

    @Override
    public HomeServiceAppointContract.Presenter createPresenter() {
        return new HomeServiceAppointPresenter();
    }

    @Override
    public void GetMemberServiceAppointmentListSuccess(ServiceOrderBean bean) {
        // A null bean returns before any result is sent, leaving the list and the parent's count
        // unchanged.
        if(bean == null){
            return;
        }
        if(bean.getResult_data().size() > 0){
            showData();
        }else {
            showEmpty();
        }
        // The keys here must match the ones HomeFragment's "requestAppointKey" listener reads. The
        // count is sent before the list is replaced.
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_HOME_APPOINTMENT_SIZE", bean.getResult_data().size());
        bundle.putInt("KEY_HOME_FRAME", isFrame);
        getParentFragmentManager().setFragmentResult("requestAppointKey", bundle);
        // The list is emptied and refilled from the response, then the whole adapter is notified.
        mList.clear();
        mList.addAll(bean.getResult_data());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void GetMemberServiceAppointmentListFail(String message) {
        mViewBinding.swipeRefreshLayout.setRefreshing(false);
        if(!TextUtils.isEmpty(message)){
            ToastUtil.show(message);
        }
        // A failure shows the empty panel but sends no result, so the parent's tab count keeps its
        // earlier value.
        showEmpty();
    }

    @Override
    public void GetMemberServiceAppointmentListEnd() {
        // Stops the refresh spinner after a clean finish; the fail callback stops it too.
        mViewBinding.swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * The login, list and empty panels are mutually exclusive; each helper shows exactly one of
     * them.
     */
    private void showData(){
        mViewBinding.rlLogin.setVisibility(View.GONE);
        mViewBinding.recyclerView.setVisibility(View.VISIBLE);
        mViewBinding.rlEmpty.setVisibility(View.GONE);
    }

    private void showEmpty(){
        mViewBinding.rlLogin.setVisibility(View.GONE);
        mViewBinding.recyclerView.setVisibility(View.GONE);
        mViewBinding.rlEmpty.setVisibility(View.VISIBLE);
    }
}
