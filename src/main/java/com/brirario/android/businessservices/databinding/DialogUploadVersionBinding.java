/*
 * Holds five TextViews from an inflated layout, found by id in the constructor and fixed for the
 * binding's life.
 */
package com.brirario.android.businessservices.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.brirario.android.businessservices.R;

public abstract class DialogUploadVersionBinding extends ViewDataBinding {
    public final TextView tvCancel;
    public final TextView tvConfirm;
    /**
     * tvOneBtnUpdate is looked up alongside tvCancel and tvConfirm. All three exist as fields
     * whatever the layout shows, and any id the layout lacks leaves its field null.
     */
    public final TextView tvOneBtnUpdate;
    public final TextView tvUpdateDes;
    public final TextView tvVersionCode;

    protected DialogUploadVersionBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
        tvCancel = root.findViewById(R.id.tvCancel);
        tvConfirm = root.findViewById(R.id.tvConfirm);
        tvOneBtnUpdate = root.findViewById(R.id.tvOneBtnUpdate);
        tvUpdateDes = root.findViewById(R.id.tvUpdateDes);
        tvVersionCode = root.findViewById(R.id.tvVersionCode);
    }
}
