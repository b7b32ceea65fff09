/*
 * Holds the three TextViews of one layout, found under the root by R.id in the constructor; the
 * zero passed to the base means no observable variables are tracked.
 */
package com.brirario.android.businessservices.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.brirario.android.businessservices.R;

public abstract class ActivityVersionUpdataBinding extends ViewDataBinding {
    public final TextView tvDes;
    public final TextView tvUpload;
    public final TextView tvVersionName;

    protected ActivityVersionUpdataBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
        tvDes = root.findViewById(R.id.tvDes);
        tvUpload = root.findViewById(R.id.tvUpload);
        tvVersionName = root.findViewById(R.id.tvVersionName);
    }
}
