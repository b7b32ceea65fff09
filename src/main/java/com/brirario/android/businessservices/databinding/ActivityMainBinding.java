/*
 * Holds typed references to six views of one layout, paired by the Home and Mine suffixes as an
 * ImageView, a RelativeLayout and a TextView each, all found under the root by R.id in the
 * constructor.
 */
package com.brirario.android.businessservices.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.brirario.android.businessservices.R;

public abstract class ActivityMainBinding extends ViewDataBinding {
    public final ImageView ivHome;
    public final ImageView ivMine;
    public final RelativeLayout rlHome;
    public final RelativeLayout rlMine;
    public final TextView tvHome;
    public final TextView tvMine;

    protected ActivityMainBinding(Object bindingComponent, View root) {
        // The zero passed up means no observable variables are tracked.
        super(bindingComponent, root, 0);
        ivHome = root.findViewById(R.id.ivHome);
        ivMine = root.findViewById(R.id.ivMine);
        rlHome = root.findViewById(R.id.rlHome);
        rlMine = root.findViewById(R.id.rlMine);
        tvHome = root.findViewById(R.id.tvHome);
        tvMine = root.findViewById(R.id.tvMine);
    }
}
