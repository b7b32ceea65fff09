/*
 * Shows the details of one appointment work order and lets staff call the customer or go on to
 * process the order. `initView` reads the order id and service name from the launching intent and
 * binds the field list to its adapter. `onResume` asks the presenter for the order detail on every
 * resume. `getMemberAppointmentDetailSuccess` fills the header through `setUserData` and rebuilds
 * the service-specific field list through `setOrderInfoData`, which notifies the adapter created
 * in `initView`. The contact button dials `mMobile` after a `CALL_PHONE` permission check, and the
 * processing button opens `HanldingWorkOrderActivity` with the current id and service name.
 */
package com.brirario.android.businessservices.ui.activity.workorder;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.brirario.android.businessservices.R;
import com.brirario.android.businessservices.base.MvpActivity;
import com.brirario.android.businessservices.databinding.ActivityWorkOrderInfoBinding;
import com.brirario.android.businessservices.listener.OnSingleClickListener;
import com.brirario.android.businessservices.mvp.contract.WorkOrderInfoContract;
import com.brirario.android.businessservices.mvp.model.GetMemberAppointmentDetailBean;
import com.brirario.android.businessservices.mvp.model.WorkOrderInfoBean;
import com.brirario.android.businessservices.mvp.presenter.WorkOrderInfoPresenter;
import com.brirario.android.businessservices.net.ParamsKey;
import com.brirario.android.businessservices.ui.adapter.WorkOrderInfoAdapter;
import com.brirario.android.businessservices.ui.dialog.AlertRequstPermission;
import com.brirario.android.businessservices.utils.GetWorkOrderInfoUtils;
import com.brirario.android.businessservices.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class WorkOrderInfoActivity extends MvpActivity<ActivityWorkOrderInfoBinding, WorkOrderInfoContract.Presenter> implements WorkOrderInfoContract.View {

    /**
     * Starts as the intent extra and is replaced by the server's order id on each successful
     * response, so later requests and the processing screen use the server value.
     */
    private String mOrderGuid;
    private String mServiceContent;
    /**
     * Stays null until a detail response runs `setOrderInfoData`; after that it is never null,
     * with an empty string standing in for a missing number.
     */
    private String mMobile;
    /**
     * Backing list handed to the adapter once; it is always cleared and refilled in place, so the
     * adapter keeps seeing the same instance.
     */
    private List<WorkOrderInfoBean> mList = new ArrayList<>();
    private WorkOrderInfoAdapter mAdapter;
    /**
     * Raw field values in a fixed order per service type, passed as a whole together with the
     * service name to `GetWorkOrderInfoUtils.handleData`.
     */
    private List<String> contentList = new ArrayList<>();

    /**
     * The service name chooses which fields `setOrderInfoData` shows, and it must be non-null
     * because that method calls `contains` on it.
     */
    public static void launcher(Context context, String orderGuid, String serviceContent) {
        context.startActivity(new Intent(context, WorkOrderInfoActivity.class)
                .putExtra(ParamsKey.orderGuid, orderGuid)
                .putExtra(ParamsKey.serviceContent, serviceContent)
        );
    }

    @Override
    public WorkOrderInfoContract.Presenter createPresenter() {
        return new WorkOrderInfoPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_order_info;
    }

    @Override
    protected void initView() {
        mOrderGuid = getIntent().getStringExtra(ParamsKey.orderGuid);
        mServiceContent = getIntent().getStringExtra(ParamsKey.serviceContent);
        setTitle(R.string.order_title);

        handlerData();

        mViewBinding.rvList.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter shares `mList`, so `setOrderInfoData` only has to refill the list and call
        // `notifyDataSetChanged`.
        mAdapter = new WorkOrderInfoAdapter(R.layout.item_work_order_info, mList);
        mViewBinding.rvList.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The detail is fetched again on every resume, so returning from the processing screen
        // shows the updated state; each of the three presenter callbacks closes this dialog.
        showLoadingDialog();
        getPresenter().getMemberAppointmentDetail(mContext, mOrderGuid, mServiceContent);
    }

    @Override
    protected void initListener() {
        mViewBinding.tvContract.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                // Runtime permissions only exist from API 23 (M); on older versions `CALL_PHONE`
                // is granted at install, so the call is placed directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkAndRequestPermission();
                } else {
                    callPhone();
                }
            }
        });
        mViewBinding.tvImmediateProcessing.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                HanldingWorkOrderActivity.launcher(mContext, mOrderGuid, mServiceContent);
            }
        });
    }

    private void checkAndRequestPermission() {
        // Only `CALL_PHONE` is checked, so this list holds zero or one entry.
        List<String> lackedPermission = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.CALL_PHONE);
        }

        if (lackedPermission.size() == 0) {
            // 如果全部权限都已经有了，那么直接拨打电话
            callPhone();
        } else {
            // 如果权限不足，则请求权限
            AlertRequstPermission permission = new AlertRequstPermission();
            // An explanation dialog comes first, and the system permission request is made only if
            // the user confirms; cancelling does nothing further.
            permission.setTitle(getString(R.string.requst_call_permission_title))
                    .setContent(getString(R.string.requst_call_permission_Tips))
                    .setListener(new AlertRequstPermission.OnButtonClickListener() {
                        @Override
                        public void onButtonClick(boolean isConfirm) {
                            if (isConfirm) {
                                String[] requestPermissions = new String[lackedPermission.size()];
                                lackedPermission.toArray(requestPermissions);
                                // The request code 1024 is matched again in
                                // `onRequestPermissionsResult`.
                                requestPermissions(requestPermissions, 1024);
                            }
                        }
                    });
            permission.show(getSupportFragmentManager(), "requst_call_permission_title");
        }

    }

    /**
     * Returns false on the first denied entry, and an empty results array counts as granted.
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other request code, or any denial, falls to the branch below, which shows the toast
        // asking the user to grant the permission in settings.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            callPhone();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ToastUtil.show("请去设置里进行拨打电话授权");
        }
    }

    private void callPhone() {
        // `ACTION_CALL` dials without the dialer's confirmation step, which is why the
        // `CALL_PHONE` permission is needed.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + mMobile);
        intent.setData(data);
        startActivity(intent);
    }


    @Override
    public void getMemberAppointmentDetailSuccess(GetMemberAppointmentDetailBean bean) {
        closeLoadingDialog();
        // The checks short-circuit, so `getResult_code` is only called on a non-null bean; any
        // result code other than "success" leaves the screen as it was.
        if (bean == null || !bean.getResult_code().equals("success") || bean.getResult_data() == null)
            return;
        GetMemberAppointmentDetailBean.ResultDataBean data = bean.getResult_data();

        mOrderGuid = data.getOrderGuid();
        // The state is normalized to an empty string so the `equals` comparisons below cannot fail
        // on null.
        String state = TextUtils.isEmpty(data.getOrderState()) ? "" : data.getOrderState();

        setUserData(data);
        setOrderInfoData(data);
        mViewBinding.tvWorkOrderNumber.setText(TextUtils.isEmpty(data.getOrderCustomerId()) ? "" : data.getOrderCustomerId());
        mViewBinding.tvOrderCreatDate.setText(TextUtils.isEmpty(data.getCreateDate()) ? "" : data.getCreateDate());
        mViewBinding.tvProcessingDate.setText(TextUtils.isEmpty(data.getHandleDate()) ? "" : data.getHandleDate());
        // Processing date and opinions are hidden while the order is "待审核", because it has not
        // been handled yet. The bottom action bar is shown only in that state.
        mViewBinding.llProcessingDate.setVisibility(state.equals("待审核") ? View.GONE : View.VISIBLE);
        mViewBinding.tvProcessingOpinions.setText(!TextUtils.isEmpty(data.getSuggestion()) ? data.getSuggestion() : "");
        mViewBinding.llProcessingOpinions.setVisibility(state.equals("待审核") ? View.GONE : View.VISIBLE);
        // `setUserData` already set this visibility with the same rule, so both places agree.
        mViewBinding.rlBottom.setVisibility(state.equals("待审核") ? View.VISIBLE : View.GONE);

    }

    /**
     * Fills the numbered fields and also sets `mMobile`. The branch is chosen by a substring test
     * on the service name, and the first match wins, in this order. For example, a name containing
     * "预约行政复议" takes the second branch and yields 7 values. If no branch matches, `handleData`
     * receives an empty list.
     */
    private void setOrderInfoData(GetMemberAppointmentDetailBean.ResultDataBean data) {
        String province = TextUtils.isEmpty(data.getProvince()) ? "" : data.getProvince();
        String city = TextUtils.isEmpty(data.getCity()) ? "" : data.getCity();
        String area = TextUtils.isEmpty(data.getArea()) ? "" : data.getArea();
        String servicingPoint = TextUtils.isEmpty(data.getAgencyName()) ? "" : data.getAgencyName();
        mMobile = TextUtils.isEmpty(data.getMobile()) ? "" : data.getMobile();
        contentList.clear();
        if (mServiceContent.contains("法律援助")) {
            // Province and city share one row, joined by a space; an empty city gives "province ".
            contentList.add(province + " " + city);
            contentList.add(area);
            contentList.add(servicingPoint);
            contentList.add(TextUtils.isEmpty(data.getCaseName()) ? "" : data.getCaseName());
            // Splitting on a space keeps only the date part of a date-time value; a value with no
            // space is kept whole.
            contentList.add(TextUtils.isEmpty(data.getAcceptTime()) ? "" : data.getAcceptTime().split(" ")[0]);
            contentList.add(TextUtils.isEmpty(data.getCaseInvolve()) ? "" : data.getCaseInvolve());
            contentList.add(TextUtils.isEmpty(data.getCaseForm()) ? "" : data.getCaseForm());
            contentList.add(TextUtils.isEmpty(data.getCaseType()) ? "" : data.getCaseType());
            contentList.add(TextUtils.isEmpty(data.getLegalState()) ? "" : data.getLegalState());
            contentList.add(TextUtils.isEmpty(data.getCause()) ? "" : data.getCause());
            contentList.add(TextUtils.isEmpty(data.getLegalStatus()) ? "" : data.getLegalStatus());
            contentList.add(TextUtils.isEmpty(data.getAidName()) ? "" : data.getAidName());
            contentList.add(TextUtils.isEmpty(data.getSex()) ? "" : data.getSex());
            contentList.add(TextUtils.isEmpty(data.getBirthday()) ? "" : data.getBirthday().split(" ")[0]);
            contentList.add(TextUtils.isEmpty(data.getNation()) ? "" : data.getNation());
            contentList.add(TextUtils.isEmpty(data.getNationality()) ? "" : data.getNationality());
            contentList.add(TextUtils.isEmpty(data.getCulture()) ? "" : data.getCulture());
            contentList.add(TextUtils.isEmpty(data.getDomicileAddress()) ? "" : data.getDomicileAddress());
            // The same number shown in this row is the one the contact button dials.
            contentList.add(mMobile);
            contentList.add(TextUtils.isEmpty(data.getCardType()) ? "" : data.getCardType());
            contentList.add(TextUtils.isEmpty(data.getCardId()) ? "" : data.getCardId());
            contentList.add(TextUtils.isEmpty(data.getAidUserType()) ? "" : data.getAidUserType());
            contentList.add(TextUtils.isEmpty(data.getMaritalState()) ? "" : data.getMaritalState());
            contentList.add(TextUtils.isEmpty(data.getHealthyState()) ? "" : data.getHealthyState());
            contentList.add(TextUtils.isEmpty(data.getPostCode()) ? "" : data.getPostCode());
            contentList.add(TextUtils.isEmpty(data.getPermanentAddress()) ? "" : data.getPermanentAddress());
            contentList.add(TextUtils.isEmpty(data.getJob()) ? "" : data.getJob());
            contentList.add(TextUtils.isEmpty(data.getCompany()) ? "" : data.getCompany());
            contentList.add(TextUtils.isEmpty(data.getEmail()) ? "" : data.getEmail());
            contentList.add(TextUtils.isEmpty(data.getCaseContent()) ? "" : data.getCaseContent());
            contentList.add(TextUtils.isEmpty(data.getApplyReason()) ? "" : data.getApplyReason());
            contentList.add(!TextUtils.isEmpty(data.getConsultContent()) ? data.getConsultContent() : "");
        } else if (mServiceContent.contains("公证办理") || mServiceContent.contains("预约行政复议")) {
            contentList.add(province + " " + city);
            contentList.add(area);
            contentList.add(servicingPoint);
            contentList.add(TextUtils.isEmpty(data.getUsername()) ? "" : data.getUsername());
            contentList.add(mMobile);
            contentList.add(TextUtils.isEmpty(data.getAppointDate()) ? "" : data.getAppointDate().split(" ")[0]);
            contentList.add(!TextUtils.isEmpty(data.getRemark()) ? data.getRemark() : "");
        } else if (mServiceContent.contains("人民调解")) {
            contentList.add(province + " " + city);
            contentList.add(area);
            contentList.add(servicingPoint);
            contentList.add(TextUtils.isEmpty(data.getUsername()) ? "" : data.getUsername());
            contentList.add(TextUtils.isEmpty(data.getSex()) ? "" : data.getSex());
            contentList.add(mMobile);
            contentList.add(TextUtils.isEmpty(data.getCardType()) ? "" : data.getCardType());
            contentList.add(TextUtils.isEmpty(data.getCardId()) ? "" : data.getCardId());
            contentList.add(TextUtils.isEmpty(data.getEmail()) ? "" : data.getEmail());
            contentList.add(TextUtils.isEmpty(data.getMediateType()) ? "" : data.getMediateType());
            contentList.add(!TextUtils.isEmpty(data.getMediateItem()) ? data.getMediateItem() : "");
        } else if (mServiceContent.contains("司法鉴定")) {
            contentList.add(province + " " + city);
            contentList.add(area);
            contentList.add(servicingPoint);
            contentList.add(TextUtils.isEmpty(data.getUsername()) ? "" : data.getUsername());
            contentList.add(mMobile);
            contentList.add(!TextUtils.isEmpty(data.getAppointmentdate()) ? data.getAppointmentdate().split(" ")[0] : "");
            contentList.add(data.getRemark());
        } else if (mServiceContent.contains("约见驻点顾问")) {
            contentList.add(province + " " + city);
            contentList.add(area);
            contentList.add(servicingPoint);
            contentList.add(TextUtils.isEmpty(data.getUsername()) ? "" : data.getUsername());
            contentList.add(mMobile);
            contentList.add(!TextUtils.isEmpty(data.getAppointDate()) ? data.getAppointDate().split(" ")[0] : "");
            contentList.add(data.getRemark());
        }

        // The result is copied into `mList` rather than assigned, keeping the adapter bound to the
        // same list.
        GetWorkOrderInfoUtils getWorkOrderInfoUtils = new GetWorkOrderInfoUtils();
        mList.clear();
        mList.addAll(getWorkOrderInfoUtils.handleData(mServiceContent, contentList));
        // The whole list is refreshed, because the number of rows changes with the service type.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the header card with the member's avatar, masked phone number, order source, station
     * and a colored state label.
     */
    private void setUserData(GetMemberAppointmentDetailBean.ResultDataBean data) {
        String currentMemberName = TextUtils.isEmpty(data.getMemberName()) ? "" : data.getMemberName();
        String currentMemberMobile = "";
        String currentOrderState = TextUtils.isEmpty(data.getOrderState()) ? "" : data.getOrderState();
        // Masks the middle digits: "13812345678" becomes "138****5678". A number shorter than 7
        // characters is left out, so the header shows "name（）".
        if (!TextUtils.isEmpty(data.getMemberMobile()) && data.getMemberMobile().length() >= 7) {
            // For a 7-character number, `substring(7)` is empty, giving "123****".
            currentMemberMobile = data.getMemberMobile().substring(0, 3) + "****" + data.getMemberMobile().substring(7);
        }
        //获取用户信息
        Glide.with(mContext)
                .load(data.getMemberPersonalPic())
                .error(R.mipmap.icon_morentouxiang_def)
                .into(mViewBinding.ivIcon);
        // The header title is the service name from the intent, not a server field.
        mViewBinding.tvOrderTitle.setText(mServiceContent);
        mViewBinding.tvUserNameAndMobile.setText(currentMemberName + "（" + currentMemberMobile + "）");
        mViewBinding.tvDeviceNumber.setText(TextUtils.isEmpty(data.getOrderFrom()) ? "" : data.getOrderFrom());
        mViewBinding.tvDeviceName.setText(!TextUtils.isEmpty(data.getPartnerStationTitle()) ? data.getPartnerStationTitle() : "");
        mViewBinding.tvOrderState.setText(currentOrderState);
        // The station row is hidden rather than left blank when there is no station title.
        mViewBinding.llDeviceName.setVisibility(TextUtils.isEmpty(data.getPartnerStationTitle()) ? View.GONE : View.VISIBLE);
        // The "待审核" state gets the highlight color, and every other state gets the grey color.
        mViewBinding.tvOrderState.setTextColor(currentOrderState.equals("待审核") ? mContext.getColor(R.color.colorFCA100) : mContext.getColor(R.color.color999999));
        mViewBinding.rlBottom.setVisibility(currentOrderState.equals("待审核") ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getMemberAppointmentDetailFail(String errorMsg) {
        closeLoadingDialog();
        if (!TextUtils.isEmpty(errorMsg)) ToastUtil.show(errorMsg);
    }

    @Override
    public void getMemberAppointmentDetailEnd() {
        closeLoadingDialog();
    }


    private void handlerData() {
    }

}
