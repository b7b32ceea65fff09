/*
 * Binds home-screen service orders to list rows, masks the member's mobile number, and loads the
 * member photo with the default avatar as both placeholder and error image. The recordType given
 * to the constructor stays fixed for the adapter's life and only chooses the label of the
 * immediate-action view. The device-name row is hidden when the station title is empty.
 */
package com.brirario.android.businessservices.ui.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirario.android.businessservices.R;
import com.brirario.android.businessservices.mvp.model.ServiceOrderBean;
import com.brirario.android.businessservices.widget.CircleRectangleView;

import java.util.List;

public class HomeServiceOrderAdapter extends BaseQuickAdapter<ServiceOrderBean.ServiceOrder, BaseViewHolder> {
    /**
     * Set once in the constructor. A value of 1 labels the action view with the immediate_service
     * string; any other value uses immediate_processing.
     */
    private int recordType;
    public HomeServiceOrderAdapter(int layoutResId, @Nullable List<ServiceOrderBean.ServiceOrder> data,int recordType) {
        super(layoutResId, data);
        this.recordType = recordType;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ServiceOrderBean.ServiceOrder item) {


        TextView textView = baseViewHolder.findView(R.id.tvImmediateProcessing);

        CircleRectangleView view = baseViewHolder.findView(R.id.ivIcon);
        Glide.with(getContext()).load(item.getMemberPersonalPic())
                .placeholder(R.mipmap.icon_morentouxiang_def)
                .error(R.mipmap.icon_morentouxiang_def)
                .into(view);
        baseViewHolder.setText(R.id.tvOrderTitle,item.getServiceContent());
        // Mask the middle digits of the mobile number
        String orderMobile = "";
        // Numbers of seven or more characters keep their first three characters and everything
        // from index 7, so 12345678901 shows as 123****8901; otherwise the parentheses stay empty.
        if(!TextUtils.isEmpty(item.getMemberMobile())&&item.getMemberMobile().length()>=7){
            orderMobile = item.getMemberMobile().substring(0,3)+"****"+item.getMemberMobile().substring(7);
        }
        baseViewHolder.setText(R.id.tvUserNameAndMobile, item.getMemberName()+"（"+orderMobile+"）");
        baseViewHolder.setText(R.id.tvDeviceNumber, item.getOrderFrom());
        baseViewHolder.setText(R.id.tvDeviceName, item.getPartnerStationTitle());
        baseViewHolder.setText(R.id.tvOrderDate, item.getCreateDate());
        textView.setText(recordType==1?getContext().getResources().getString(R.string.immediate_service):getContext().getResources().getString(R.string.immediate_processing));
        baseViewHolder.setGone(R.id.llDeviceName, TextUtils.isEmpty(item.getPartnerStationTitle()));

    }
}
