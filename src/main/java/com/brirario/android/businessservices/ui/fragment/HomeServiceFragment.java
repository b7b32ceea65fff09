/*
 * Shows the member's service orders in a swipe-to-refresh list, or a login prompt when no one is
 * logged in. onResume picks which panel to show and asks the presenter for the order list. The
 * presenter answers through the success, fail and end callbacks, which switch between the list and
 * empty panels and refill the shared mList that the adapter was built on. A successful load also
 * sends the order count and the isFrame flag to the parent fragment manager under "requestKey",
 * while a failed load posts a zero count over RxBus. Tapping a row's processing button sends a
 * confirm-order request for that row's order guid.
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
import com.brirario.android.businessservices.mvp.contract.HomeServiceContract;
import com.brirario.android.businessservices.mvp.model.ConformOrderBean;
import com.brirario.android.businessservices.mvp.model.ServiceOrderBean;
import com.brirario.android.businessservices.mvp.model.rxbus.RxPostBean;
import com.brirario.android.businessservices.mvp.presenter.HomeServicePresenter;
import com.brirario.android.businessservices.net.ParamsKey;
import com.brirario.android.businessservices.net.UrlConfig;
import com.brirario.android.businessservices.ui.activity.login.LoginActivity;
import com.brirario.android.businessservices.ui.adapter.HomeServiceOrderAdapter;
import com.brirario.android.businessservices.utils.RxBus;
import com.brirario.android.businessservices.utils.SpUtil;
import com.brirario.android.businessservices.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页；服务页
 */
public class HomeServiceFragment extends MvpFragment<FragmentHomeServiceBinding, HomeServiceContract.Presenter> implements HomeServiceContract.View {

    /**
     * This is the list handed to the adapter in initView; it is changed in place and then
     * notifyDataSetChanged is called, so swapping in a new list object would leave the adapter
     * showing the old rows.
     */
    private List<ServiceOrderBean.ServiceOrder> mList = new ArrayList<>();
    private HomeServiceOrderAdapter mAdapter;
    private int recordType;
    /**
     * Set to 1 when onResume starts the load and 0 when a pull to refresh does; each successful
     * load sends this value as KEY_HOME_FRAME.
     */
    private int isFrame = 1;

    /**
     * recordType goes into the fragment arguments, so it is still there when the system recreates
     * the fragment.
     */
    public static HomeServiceFragment newInstance(int recordType) {
        Bundle bundle = new Bundle();
        bundle.putInt(ParamsKey.recordType, recordType);
        HomeServiceFragment fragment = new HomeServiceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Object getLayoutId() {
        return R.layout.fragment_home_service;
    }

    @Override
    protected void initView() {
        // This must happen before the adapter is built, because the adapter receives recordType.
        recordType = getBundle().getInt(ParamsKey.recordType);
        mViewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new HomeServiceOrderAdapter(R.layout.item_consult_order, mList, recordType);
        mViewBinding.recyclerView.setAdapter(mAdapter);
        // Only taps on these two child ids reach the child click listener set in initListener.
        mAdapter.addChildClickViewIds(R.id.tvSeeInfo, R.id.tvImmediateProcessing);
    }

    @Override
    protected void initListener() {
        mViewBinding.tvLogin.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // The button only acts while logged out; once logged in, taps do nothing.
                if (!SpUtil.getLogin()) {
                    LoginActivity.launcher(mContext);
                }
            }
        });

        mViewBinding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isFrame = 0;
                getPresenter().GetMemberServiceOrderList(mContext, SpUtil.getMemberGuid());
            }
        });

        // The listener can only be attached if initView has already created the adapter; otherwise
        // no row clicks are handled.
        if (mAdapter != null) {
            mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (view.getId() == R.id.tvSeeInfo) {

                    } else if (view.getId() == R.id.tvImmediateProcessing) {
                        // The loading dialog opened here is closed by ConfirmOrderSuccess,
                        // ConfirmOrderFail or ConfirmOrderFailEnd.
                        showLoadingDialog();
                        // The guid is also written to the static UrlConfig.OrderGuid, which is
                        // global state other code can read. position indexes mList, the same list
                        // the adapter displays.
                        UrlConfig.OrderGuid = mList.get(position).getOrderGuid();
                        getPresenter().ConfirmOrder(mContext, mList.get(position).getOrderGuid());
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When logged out, only the login panel shows and refresh is disabled, so a pull cannot
        // request orders without a member guid.
        if (!SpUtil.getLogin()) {
            mViewBinding.rlLogin.setVisibility(View.VISIBLE);
            mViewBinding.recyclerView.setVisibility(View.GONE);
            mViewBinding.rlEmpty.setVisibility(View.GONE);
            mViewBinding.swipeRefreshLayout.setEnabled(false);
        } else {
            // This resets the flag to 1 on every resume, because an earlier pull to refresh may
            // have left it at 0.
            isFrame = 1;
            mViewBinding.swipeRefreshLayout.setEnabled(true);
            getPresenter().GetMemberServiceOrderList(mContext, SpUtil.getMemberGuid());
        }
    }

    @Override
    public HomeServiceContract.Presenter createPresenter() {
        return new HomeServicePresenter();
    }

    @Override
    public void GetMemberServiceOrderListSuccess(ServiceOrderBean bean) {
        mViewBinding.swipeRefreshLayout.setRefreshing(false);
        // A null bean returns early and leaves the previous rows and panels unchanged.
        if (bean == null) return;
        // For example, 3 orders shows the list panel, and 0 orders shows the empty panel.
        if (bean.getResult_data().size() > 0) {
            showData();
        } else {
            showEmpty();
        }

        Bundle bundle = new Bundle();
        bundle.putInt("KEY_HOME_CONSULT_SIZE", bean.getResult_data().size());
        bundle.putInt("KEY_HOME_FRAME", isFrame);
        // Any listener registered on the parent manager for "requestKey" receives this bundle. For
        // example, a pull refresh that returns 2 orders sends size 2 and frame 0.
        getParentFragmentManager().setFragmentResult("requestKey",bundle);

        mList.clear();
        mList.addAll(bean.getResult_data());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void GetMemberServiceOrderListFail(String message) {
        mViewBinding.swipeRefreshLayout.setRefreshing(false);

        // On failure, old rows stay in mList but the list is hidden. The count is reset to 0
        // through RxBus rather than through the fragment result used on success.
        showEmpty();
        //更新工单数量
        RxPostBean rxBean = new RxPostBean();
        rxBean.setTarget("KEY_HOME_CONSULT_SIZE");
        rxBean.setObjectValue(0);
        RxBus.getDefault().post(rxBean);
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.show(message);
        }
    }

    private void showData() {
        mViewBinding.rlLogin.setVisibility(View.GONE);
        mViewBinding.recyclerView.setVisibility(View.VISIBLE);
        mViewBinding.rlEmpty.setVisibility(View.GONE);
    }

    private void showEmpty() {
        mViewBinding.rlLogin.setVisibility(View.GONE);
        mViewBinding.recyclerView.setVisibility(View.GONE);
        mViewBinding.rlEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void GetMemberServiceOrderListEnd() {
        // The end callback only stops the refresh spinner; panels and data are left unchanged.
        mViewBinding.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void ConfirmOrderSuccess(ConformOrderBean bean) {
        // A confirmed order does not reload the list; only the dialog is closed.
        closeLoadingDialog();
    }

    @Override
    public void ConfirmOrderFail(String message) {
        closeLoadingDialog();
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.show(message);
        }
    }

    @Override
    public void ConfirmOrderFailEnd() {
        closeLoadingDialog();
    }
}
