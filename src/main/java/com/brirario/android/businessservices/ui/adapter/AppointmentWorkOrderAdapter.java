/*
 * Binds each appointment work order to a list row. Empty fields become empty text, the member's
 * mobile number is masked, and the member photo is loaded with Glide, with the default avatar
 * shown if the load fails. The order-state string sets the colour of the state text and decides
 * which of the two action views is visible, so the row layout must contain every view ID set here.
 */
package com.brirario.android.businessservices.ui.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirario.android.businessservices.R;
import com.brirario.android.businessservices.mvp.model.GetMemberAppointmentListBean;
import com.brirario.android.businessservices.widget.CircleRectangleView;

import java.util.List;

/**
 * Implementing LoadMoreModule lets the BaseQuickAdapter library attach its load-more support to
 * this list.
 */
public class AppointmentWorkOrderAdapter extends BaseQuickAdapter<GetMemberAppointmentListBean.ResultDataBean.ListBean, BaseViewHolder>
        implements LoadMoreModule {

    public AppointmentWorkOrderAdapter(int layoutResId,@Nullable List<GetMemberAppointmentListBean.ResultDataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GetMemberAppointmentListBean.ResultDataBean.ListBean item) {

        int img =R.mipmap.icon_morentouxiang_def;

        String memberName = "";
        if(!TextUtils.isEmpty(item.getMemberName())){
            memberName = item.getMemberName();
        }
        String orderStateStr = "";
        if(!TextUtils.isEmpty(item.getOrderState())){
            orderStateStr = item.getOrderState();
        }
        // Mask the middle digits of the mobile number
        String orderMobile = "";
        // Only numbers of at least seven characters are masked. The first three characters and
        // everything from index 7 on are kept, so 12345678901 becomes 123****8901; a shorter or
        // empty number leaves the parentheses empty.
        if(!TextUtils.isEmpty(item.getMemberMobile())&&item.getMemberMobile().length()>=7){
            orderMobile = item.getMemberMobile().substring(0,3)+"****"+item.getMemberMobile().substring(7);
        }

        CircleRectangleView view = baseViewHolder.getView(R.id.ivIcon);
        Glide.with(getContext()).load(item.getMemberPersonalPic()).error(img).into(view);

        // When the state equals the literal compared below, the state text uses the colorFCA100
        // resource, tvSeeInfo is hidden and tvImmediateProcessing is shown. Any other state,
        // including an empty one, gets the color999999 resource and the opposite visibility.
        baseViewHolder.setText(R.id.tvOrderTitle,TextUtils.isEmpty(item.getServiceContent()) ? "" : item.getServiceContent() )
                .setText(R.id.tvUserNameAndMobile, memberName+"（"+orderMobile+"）")
                .setText(R.id.tvDeviceNumber, TextUtils.isEmpty(item.getOrderFrom()) ? "" : item.getOrderFrom())
                .setText(R.id.tvDeviceName,TextUtils.isEmpty(item.getPartnerStationTitle()) ? "" : item.getPartnerStationTitle())
                .setText(R.id.tvOrderState, orderStateStr)
                .setText(R.id.tvOrderDate, TextUtils.isEmpty(item.getCreateDate()) ? "" : item.getCreateDate())
                .setTextColor(R.id.tvOrderState,orderStateStr.equals("待审核")?getContext().getColor(R.color.colorFCA100):
                        getContext().getColor(R.color.color999999))
                .setGone(R.id.tvSeeInfo,orderStateStr.equals("待审核")?true:false)
                .setGone(R.id.tvImmediateProcessing,orderStateStr.equals("待审核")?false:true)
        ;


    }


}
