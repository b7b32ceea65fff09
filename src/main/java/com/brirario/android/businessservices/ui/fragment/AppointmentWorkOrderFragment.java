/*
 * Lists one member's appointment work orders for a single status in a paged RecyclerView, loading
 * them through AppointmentWorkOrderPresenter. newInstance stores a type number in the arguments,
 * and initView turns it into a status label, builds the adapter over mList and requests the first
 * page. Pull-to-refresh goes back to page 1 and a manual load-more moves one page forward. The
 * presenter answers through the success and fail callbacks, and getMemberAppointmentListEnd closes
 * the loading dialog. Tapping either action button on a row opens WorkOrderInfoActivity.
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
import com.brirario.android.businessservices.mvp.contract.AppointmentWorkOrderContract;
import com.brirario.android.businessservices.mvp.model.GetMemberAppointmentListBean;
import com.brirario.android.businessservices.mvp.presenter.AppointmentWorkOrderPresenter;
import com.brirario.android.businessservices.ui.activity.workorder.WorkOrderInfoActivity;
import com.brirario.android.businessservices.ui.adapter.AppointmentWorkOrderAdapter;
import com.brirario.android.businessservices.utils.SpUtil;
import com.brirario.android.businessservices.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AppointmentWorkOrderFragment extends MvpFragment<FragmentAppointmentWorkOrdeBinding, AppointmentWorkOrderContract.Presenter> implements AppointmentWorkOrderContract.View {


    /**
     * Row list handed to the adapter. The success path passes it to setLoadMorePageData along with
     * each new page, and the click handler reads rows from it by position.
     */
    private List<GetMemberAppointmentListBean.ResultDataBean.ListBean> mList = new ArrayList<>();

    private AppointmentWorkOrderAdapter mAdapter;

    private static final String TYPE_KEY = "TYPE_KEY";
    /**
     * Holds 1, 2 or 3 from the arguments once initView has run.
     */
    private int mType=0;
    private String mParamsType;//待审核,已受理,拒绝受理

    /**
     * Shared by refresh, load-more and failure: refresh sets it to 1, load-more adds 1 before
     * asking, and a failed later page takes 1 away.
     */
    private int pageIndex = 1;//当前请求分页索引从1开始

    private int pageSize = 20;//每页请求个数

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param type Type.
     * @return A new instance of fragment AppointmentWorkOrderFragment.
     */
    public static AppointmentWorkOrderFragment newInstance(int type) {
        Bundle args = new Bundle();

        AppointmentWorkOrderFragment fragment = new AppointmentWorkOrderFragment();

        args.putInt(TYPE_KEY, type);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public AppointmentWorkOrderContract.Presenter createPresenter() {
        return new AppointmentWorkOrderPresenter();
    }

    @Override
    protected Object getLayoutId() {
        return R.layout.fragment_appointment_work_orde;
    }

    @Override
    protected void initView() {
        // Relies on the arguments that newInstance puts in place.
        mType = getArguments().getInt(TYPE_KEY);

        mParamsType=getParamsType();

        mViewBinding.rvList.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new AppointmentWorkOrderAdapter(R.layout.item_appointment_work_order, mList);
        mViewBinding.rvList.setAdapter(mAdapter);
        // Both views are registered for child clicks, and the handler in initListener treats them
        // alike.
        mAdapter.addChildClickViewIds(R.id.tvSeeInfo,R.id.tvImmediateProcessing);
        // Load-more runs only when the user triggers it, and stays off while the list does not
        // fill the screen.
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        // 是否自动加载，true表示自动加载，false不加载
        mAdapter.getLoadMoreModule().setAutoLoadMore(false);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advances before asking, e.g. from 1 to 2 so that with pageSize 20 the second
                // block of 20 rows is requested.
                pageIndex++;
                getMemberAppointmentList();
            }
        });
        getMemberAppointmentList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches again on each resume once the host activity is attached, using the current
        // pageIndex rather than resetting it.
        if(mActivity!=null)
        {
            getMemberAppointmentList();
        }
    }

    private void getMemberAppointmentList() {
        // Every request opens the loading dialog; the End or Fail callback closes it.
        showLoadingDialog();
        getPresenter().getMemberAppointmentList(mContext, SpUtil.getMemberGuid(), mParamsType,pageIndex,pageSize);
    }

    private String getParamsType(){
        String paramsType="";
        // Maps 1 to 3 onto the status labels sent with the request; any other type leaves an empty
        // string.
        switch (mType){
            case 1://待审核
                paramsType="待审核";
            break;
            case 2:
                paramsType="已受理";//已受理
                break;
            case 3:
                paramsType="拒绝受理";//拒绝受理
                break;
        }
        return paramsType;
    }

    @Override
    protected void initListener() {
        if(mAdapter!=null){
            mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    // Whichever registered child view was tapped, the same details screen opens
                    // for that row. A null service content is passed as an empty string.
                    GetMemberAppointmentListBean.ResultDataBean.ListBean bean = mList.get(position);
                    WorkOrderInfoActivity.launcher(mContext,bean.getOrderGuid(),TextUtils.isEmpty(bean.getServiceContent())?"":bean.getServiceContent());
                }
            });
        }

        mViewBinding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh drops the current page position so that page 1 is asked for again.
                pageIndex = 1;
                getMemberAppointmentList();
            }
        });
    }

    @Override
    public void getMemberAppointmentListSuccess(GetMemberAppointmentListBean bean) {
        mViewBinding.swipeRefreshLayout.setRefreshing(false);
        // A null bean or any result_code other than success shows the empty placeholder.
        if(bean!=null&&bean.getResult_code().equals("success")){
            // Shows the list before handing over the page. The second call then hides it again if
            // mList is still empty, e.g. a first page with 0 rows.
            hasData(true);
            setLoadMorePageData(mList, bean.getResult_data().getList(), mViewBinding.rvList, mAdapter, pageIndex, pageSize);
            hasData(mList.size()>0);
        }else{
            hasData(false);
        }
    }

    /**
     * The list container and the empty placeholder are shown one at a time, never together.
     */
    private void hasData(boolean hasData) {
        mViewBinding.swipeRefreshLayout.setVisibility(hasData ? View.VISIBLE : View.GONE);
        mViewBinding.rlEmpty.setVisibility(hasData ? View.GONE : View.VISIBLE);
    }

    @Override
    public void getMemberAppointmentListFail(String msg) {
        // Failure only shows a non-empty message. The current list and its visibility stay as they
        // were; a failed page after the first is asked for again on the next load-more.
        closeLoadingDialog();
        mViewBinding.swipeRefreshLayout.setRefreshing(false);
        if (pageIndex > 1) {
            pageIndex--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
        if (!TextUtils.isEmpty(msg)){
            ToastUtil.show(msg);
        }
    }

    @Override
    public void getMemberAppointmentListEnd() {
        // Closes the loading dialog opened by getMemberAppointmentList.
        closeLoadingDialog();
    }

}
