/*
 * Holds two views of one layout, a RelativeLayout and a TextView found under the root by R.id in
 * the constructor; the zero passed up means no observable variables are tracked.
 */
package com.brirario.android.businessservices.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.brirario.android.businessservices.R;

public abstract class AlertNotificationBinding extends ViewDataBinding {
    public final RelativeLayout rlClose;
    public final TextView tvGoOpen;

    protected AlertNotificationBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
        rlClose = root.findViewById(R.id.rlClose);
        tvGoOpen = root.findViewById(R.id.tvGoOpen);
    }
}
