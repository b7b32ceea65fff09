/*
 * Holds typed references to seventeen views of one layout, each looked up under the root by R.id
 * in the constructor and kept in a public final field: one ImageView, three LinearLayouts, one
 * RelativeLayout, one RecyclerView and eleven TextViews.
 */
package com.brirario.android.businessservices.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brirario.android.businessservices.R;

public abstract class ActivityWorkOrderInfoBinding extends ViewDataBinding {
    public final ImageView ivIcon;
    public final LinearLayout llDeviceName;
    public final LinearLayout llProcessingDate;
    public final LinearLayout llProcessingOpinions;
    public final RelativeLayout rlBottom;
    /**
     * Only the RecyclerView reference is stored; this binding sets no adapter or layout manager on
     * it.
     */
    public final RecyclerView rvList;
    public final TextView tvContract;
    public final TextView tvDeviceName;
    public final TextView tvDeviceNumber;
    public final TextView tvImmediateProcessing;
    public final TextView tvOrderCreatDate;
    public final TextView tvOrderState;
    public final TextView tvOrderTitle;
    public final TextView tvProcessingDate;
    public final TextView tvProcessingOpinions;
    public final TextView tvUserNameAndMobile;
    public final TextView tvWorkOrderNumber;

    protected ActivityWorkOrderInfoBinding(Object bindingComponent, View root) {
        // The zero passed up means the base tracks no observable variables, so this binding never
        // updates the views by itself.
        super(bindingComponent, root, 0);
        // Any id missing from the root yields null, and the final field keeps that null for the
        // binding's lifetime.
        ivIcon = root.findViewById(R.id.ivIcon);
        llDeviceName = root.findViewById(R.id.llDeviceName);
        llProcessingDate = root.findViewById(R.id.llProcessingDate);
        llProcessingOpinions = root.findViewById(R.id.llProcessingOpinions);
        rlBottom = root.findViewById(R.id.rlBottom);
        rvList = root.findViewById(R.id.rvList);
        tvContract = root.findViewById(R.id.tvContract);
        tvDeviceName = root.findViewById(R.id.tvDeviceName);
        tvDeviceNumber = root.findViewById(R.id.tvDeviceNumber);
        tvImmediateProcessing = root.findViewById(R.id.tvImmediateProcessing);
        tvOrderCreatDate = root.findViewById(R.id.tvOrderCreatDate);
        tvOrderState = root.findViewById(R.id.tvOrderState);
        tvOrderTitle = root.findViewById(R.id.tvOrderTitle);
        tvProcessingDate = root.findViewById(R.id.tvProcessingDate);
        tvProcessingOpinions = root.findViewById(R.id.tvProcessingOpinions);
        tvUserNameAndMobile = root.findViewById(R.id.tvUserNameAndMobile);
        tvWorkOrderNumber = root.findViewById(R.id.tvWorkOrderNumber);
    }
}
