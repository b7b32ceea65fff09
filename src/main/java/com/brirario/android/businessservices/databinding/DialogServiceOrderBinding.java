/*
 * Caches seven views of an inflated layout: one ImageView, one LinearLayout and five TextViews.
 * Each is located by id once in the constructor and held in a public final field.
 */
package com.brirario.android.businessservices.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.brirario.android.businessservices.R;

public abstract class DialogServiceOrderBinding extends ViewDataBinding {
    public final ImageView ivIcon;
    /**
     * Typed as LinearLayout, so callers reach the container itself, for example to change its
     * visibility, rather than a single text view.
     */
    public final LinearLayout llDeviceName;
    public final TextView tvDeviceName;
    public final TextView tvDeviceNumber;
    public final TextView tvOrderTitle;
    public final TextView tvService;
    public final TextView tvUserNameAndMobile;

    protected DialogServiceOrderBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
        ivIcon = root.findViewById(R.id.ivIcon);
        llDeviceName = root.findViewById(R.id.llDeviceName);
        tvDeviceName = root.findViewById(R.id.tvDeviceName);
        tvDeviceNumber = root.findViewById(R.id.tvDeviceNumber);
        tvOrderTitle = root.findViewById(R.id.tvOrderTitle);
        tvService = root.findViewById(R.id.tvService);
        tvUserNameAndMobile = root.findViewById(R.id.tvUserNameAndMobile);
    }
}
