/*
 * Binds each consult order to a list row in the same way as the appointment list: empty fields
 * become empty text, the mobile number is masked, and the member photo falls back to the default
 * avatar. It also reads a star rating once per row. That rating sets the score text and the five
 * star icons, and it helps decide whether the rating row appears. The order-state string picks the
 * state colour, decides whether the immediate-processing view shows, and, together with the star
 * count, whether the rating row shows.
 */
package com.brirario.android.businessservices.ui.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirario.android.businessservices.R;
import com.brirario.android.businessservices.mvp.model.GetMemberConsultListBean;
import com.brirario.android.businessservices.widget.CircleRectangleView;

import java.util.List;

public class ConsultOrderAdapter extends BaseQuickAdapter<GetMemberConsultListBean.ResultDataBean.ListBean, BaseViewHolder>
        implements LoadMoreModule {
    public ConsultOrderAdapter(int layoutResId,@Nullable List<GetMemberConsultListBean.ResultDataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GetMemberConsultListBean.ResultDataBean.ListBean item) {

        int img =R.mipmap.icon_morentouxiang_def;

        String memberName = "";
        if(!TextUtils.isEmpty(item.getMemberName())){
            memberName = item.getMemberName();
        }

        // Mask the middle digits of the mobile number
        String orderMobile = "";
        // This uses the same masking as the other order lists: three leading characters, four
        // asterisks, then the rest from index 7. A number shorter than seven characters shows
        // nothing inside the parentheses.
        if(!TextUtils.isEmpty(item.getMemberMobile())&&item.getMemberMobile().length() >= 7 ){
            orderMobile = item.getMemberMobile().substring(0,3)+"****"+item.getMemberMobile().substring(7);
        }
        String orderStateStr = "";
        if(!TextUtils.isEmpty(item.getOrderState())){
            orderStateStr = item.getOrderState();
        }
        int star = 0;
        // Any exception while reading the star count leaves it at 0, which hides the rating row
        // and leaves all five star icons unlit.
        try {
            star =  item.getCommentStar();
        }catch (Exception ignore){}

        CircleRectangleView view = baseViewHolder.getView(R.id.ivIcon);
        Glide.with(getContext()).load(item.getMemberPersonalPic())
                .error(img)
                .into(view);


        // The rating row is shown only when the state equals the literal checked for llCommontStar
        // and the star count is nonzero. Star n gets the pressed image when the count exceeds n-1,
        // so a count of 3 lights stars one to three and leaves four and five normal. llDeviceName
        // is hidden whenever the station title is empty.
        baseViewHolder.setText(R.id.tvOrderTitle,TextUtils.isEmpty(item.getServiceContent()) ? "" : item.getServiceContent() )
                .setText(R.id.tvUserNameAndMobile, memberName+"（"+orderMobile+"）")
                .setText(R.id.tvDeviceNumber, TextUtils.isEmpty(item.getOrderFrom()) ? "" : item.getOrderFrom())
                .setText(R.id.tvDeviceName,TextUtils.isEmpty(item.getPartnerStationTitle()) ? "" : item.getPartnerStationTitle())
                .setText(R.id.tvOrderState, orderStateStr)
                .setText(R.id.tvOrderDate, TextUtils.isEmpty(item.getCreateDate()) ? "" : item.getCreateDate())
                .setTextColor(R.id.tvOrderState,orderStateStr.equals("待接单")?getContext().getColor(R.color.colorFCA100):
                        getContext().getColor(R.color.color999999))
                .setGone(R.id.tvImmediateProcessing,orderStateStr.equals("待接单") ? false : true)
                .setGone(R.id.llCommontStar,orderStateStr.equals("已完成")?star==0?true:false:true)
                .setText(R.id.tvStar,star+"分")
                .setGone(R.id.llDeviceName,TextUtils.isEmpty(item.getPartnerStationTitle()))
                .setBackgroundResource(R.id.ivStar1,star > 0?R.mipmap.btn_shape_press:R.mipmap.btn_shape_normal)
                .setBackgroundResource(R.id.ivStar2,star > 1?R.mipmap.btn_shape_press:R.mipmap.btn_shape_normal)
                .setBackgroundResource(R.id.ivStar3,star > 2?R.mipmap.btn_shape_press:R.mipmap.btn_shape_normal)
                .setBackgroundResource(R.id.ivStar4,star > 3?R.mipmap.btn_shape_press:R.mipmap.btn_shape_normal)
                .setBackgroundResource(R.id.ivStar5,star > 4?R.mipmap.btn_shape_press:R.mipmap.btn_shape_normal)
                .setGone(R.id.llDeviceName,TextUtils.isEmpty(item.getPartnerStationTitle()))


        ;

    }
}
