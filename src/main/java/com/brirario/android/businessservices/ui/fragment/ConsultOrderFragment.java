/*
 * Lists one member's consultation orders for a single status in a paged RecyclerView, reusing the
 * appointment list's layout and paging scheme. A row's processing button confirms that order
 * through ConsultOrderPresenter. newInstance stores the type number, and initView maps it to a
 * status label, builds the adapter over mList and asks for page 1. Refresh resets to page 1,
 * load-more adds one, and GetMemberOrderListFail steps back after a failed later page. Confirm
 * results come back through the ConfirmOrder callbacks, which log a success or show a non-empty
 * failure message.
 */
package com.brirario.android.businessservices.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.brirario.android.businessservices.R;
import com.brirario.android.businessservices.base.MvpFragment;
import com.brirario.android.businessservices.databinding.FragmentAppointmentWorkOrdeBinding;
import com.brirario.android.businessservices.mvp.contract.ConsultOrderContract;
import com.brirario.android.businessservices.mvp.model.ConformOrderBean;
import com.brirario.android.businessservices.mvp.model.GetMemberConsultListBean;
import com.brirario.android.businessservices.mvp.presenter.ConsultOrderPresenter;
import com.brirario.android.businessservices.ui.adapter.ConsultOrderAdapter;
import com.brirario.android.businessservices.utils.LogUtils;
import com.brirario.android.businessservices.utils.SpUtil;
import com.brirario.android.businessservices.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ConsultOrderFragment extends MvpFragment<FragmentAppointmentWorkOrdeBinding, ConsultOrderContract.Presenter> implements ConsultOrderContract.View {


    /**
     * Rows shared with ConsultOrderAdapter; the confirm click takes the order GUID from here by
     * position.
     */
    private List<GetMemberConsultListBean.ResultDataBean.ListBean> mList = new ArrayList<>();

    private ConsultOrderAdapter mAdapter;

    private static final String TYPE_KEY = "TYPE_KEY";
    /**
     * Holds 1, 2 or 3 from the arguments once initView has run, and decides which status label the
     * request carries.
     */
    private int mType = 0;
    private String mParamsType;//订单状态:待服务 已完成 已终止

    private int pageIndex = 1;//当前请求分页索引从1开始

    private int pageSize = 20;//每页请求个数

    /**
     * Log tag used for the confirm success message.
     */
    private String TAG = "ConsultOrderFragment";

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param type Type.
     * @return A new instance of fragment ConsultOrderFragment.
     */
    public static ConsultOrderFragment newInstance(int type) {
        Bundle args = new Bundle();

        ConsultOrderFragment fragment = new ConsultOrderFragment();

        args.putInt(TYPE_KEY, type);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public ConsultOrderContract.Presenter createPresenter() {
        return new ConsultOrderPresenter();
    }

    @Override
    protected Object getLayoutId() {
        return R.layout.fragment_appointment_work_orde;
    }

    @Override
    protected void initView() {
        // Depends on the arguments placed by newInstance.
        mType = getArguments().getInt(TYPE_KEY);

        mParamsType = getParamsType();

        mViewBinding.rvList.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ConsultOrderAdapter(R.layout.item_consult_order_list, mList);
        mViewBinding.rvList.setAdapter(mAdapter);
        // Only the processing button is registered, which matches the id check in the click
        // handler.
        mAdapter.addChildClickViewIds(R.id.tvImmediateProcessing);
        // Load-more runs only when the user triggers it, and stays off while the list is shorter
        // than the screen.
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        // 是否自动加载，true表示自动加载，false不加载
        mAdapter.getLoadMoreModule().setAutoLoadMore(false);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advances before the request, e.g. 2 becomes 3 so the third block of 20 is asked
                // for; the fail callback undoes the step.
                pageIndex++;
                GetMemberOrderList();
            }
        });
        // Initial request for page 1 of this status.
        GetMemberOrderList();
    }


    @Override
    protected void initListener() {
        if (mAdapter != null) {
            mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    // Confirms using the GUID of the tapped row; ConfirmOrderSuccess only writes a
                    // log line.
                    if (view.getId() == R.id.tvImmediateProcessing) {
                        //确认订单
                        getPresenter().ConfirmOrder(mContext, mList.get(position).getOrderGuid());
                    }
                }
            });
        }

        mViewBinding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Returns to page 1 so that paging starts over from the beginning.
                pageIndex = 1;
                GetMemberOrderList();
            }
        });
    }

    private void GetMemberOrderList() {
        // Opens the loading dialog, which GetMemberOrderListEnd or the fail callback closes.
        showLoadingDialog();
        getPresenter().GetMemberOrderList(mContext, SpUtil.getMemberGuid(), mParamsType, pageIndex, pageSize);
    }

    private String getParamsType() {
        String paramsType = "";
        // Types 1 to 3 choose the status label sent to the server; any other number sends an empty
        // string.
        switch (mType) {
            case 1://待服务
                paramsType = "待服务";
                break;
            case 2:
                paramsType = "已完成";
                break;
            case 3:
                paramsType = "已终止";
                break;
        }
        return paramsType;
    }

    @Override
    public void GetMemberOrderListSuccess(GetMemberConsultListBean bean) {
        mViewBinding.swipeRefreshLayout.setRefreshing(false);
        // A null bean or a result_code other than success shows the empty placeholder.
        if (bean != null && bean.getResult_code().equals("success")) {
            // Shows the list first. After setLoadMorePageData, the second call hides it again if
            // mList is still empty, e.g. a first page with 0 rows.
            hasData(true);
            setLoadMorePageData(mList, bean.getResult_data().getList(), mViewBinding.rvList, mAdapter, pageIndex, pageSize);
            hasData(mList.size() > 0);
        } else {
            hasData(false);
        }
    }

    /**
     * Keeps the list and the empty placeholder from being shown together.
     */
    private void hasData(boolean hasData) {
        mViewBinding.swipeRefreshLayout.setVisibility(hasData ? View.VISIBLE : View.GONE);
        mViewBinding.rlEmpty.setVisibility(hasData ? View.GONE : View.VISIBLE);
    }

    @Override
    public void GetMemberOrderListFail(String msg) {
        closeLoadingDialog();
        // Shows only a non-empty message. The list already shown stays on screen; a failed page
        // after the first is asked for again on the next load-more.
        mViewBinding.swipeRefreshLayout.setRefreshing(false);
        if (pageIndex > 1) {
            pageIndex--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.show(msg);
        }
    }

    @Override
    public void GetMemberOrderListEnd() {
        closeLoadingDialog();
    }

    @Override
    public void ConfirmOrderSuccess(ConformOrderBean bean) {
        LogUtils.d(TAG, "ConfirmOrderSuccess");
    }

    @Override
    public void ConfirmOrderFail(String msg) {
        // Shows a non-empty message only; the list and paging stay as they were.
        closeLoadingDialog();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.show(msg);
        }
    }

    @Override
    public void ConfirmOrderFailEnd() {
        // Closes the loading dialog when a confirm request ends.
        closeLoadingDialog();
    }

}
