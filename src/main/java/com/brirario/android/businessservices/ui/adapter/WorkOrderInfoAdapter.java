/*
 * RecyclerView adapter that shows a list of WorkOrderInfoBean rows, using a row layout given by
 * the caller.
 */
package com.brirario.android.businessservices.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirario.android.businessservices.R;
import com.brirario.android.businessservices.mvp.model.WorkOrderInfoBean;

import java.util.List;

/**
 * 工单详情：标题与内容行
 */
public class WorkOrderInfoAdapter extends BaseQuickAdapter<WorkOrderInfoBean, BaseViewHolder> {
    /**
     * The layout must contain views with the ids tvLabel and tvValue, since convert writes into
     * both.
     */
    public WorkOrderInfoAdapter(int layoutResId, @Nullable List<WorkOrderInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, WorkOrderInfoBean item) {
        // Runs for each bound row. Setting both texts every time keeps a recycled view from
        // showing an earlier row's values.
        baseViewHolder.setText(R.id.tvLabel, item.getTitle());
        baseViewHolder.setText(R.id.tvValue, item.getContent());
    }
}
