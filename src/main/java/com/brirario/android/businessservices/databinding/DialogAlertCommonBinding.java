/*
 * Holds three TextViews from an inflated layout, looked up by id once at construction. They are
 * kept final, so each field points at the same view for the binding's life.
 */
package com.brirario.android.businessservices.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.brirario.android.businessservices.R;

public abstract class DialogAlertCommonBinding extends ViewDataBinding {
    public final TextView tvCancel;
    public final TextView tvConfirm;
    public final TextView tvContent;

    protected DialogAlertCommonBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
        tvCancel = root.findViewById(R.id.tvCancel);
        tvConfirm = root.findViewById(R.id.tvConfirm);
        tvContent = root.findViewById(R.id.tvContent);
    }
}
