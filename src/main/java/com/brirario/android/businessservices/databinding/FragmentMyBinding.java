/*
 * Caches nine views of an inflated layout by id at construction: one ImageView, five
 * LinearLayouts, one RelativeLayout and two TextViews, all held in public final fields.
 */
package com.brirario.android.businessservices.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.brirario.android.businessservices.R;

public abstract class FragmentMyBinding extends ViewDataBinding {
    public final ImageView ivAvatar;
    public final LinearLayout llAppointment;
    public final LinearLayout llConsult;
    /**
     * llLogin, llLoginInfo and llUnLogin are three separate containers. The binding keeps no state
     * about which one is shown, so the caller must set their visibility.
     */
    public final LinearLayout llLogin;
    public final LinearLayout llLoginInfo;
    public final LinearLayout llUnLogin;
    public final RelativeLayout rlSetting;
    public final TextView tvLawyerServiceName;
    public final TextView tvName;

    protected FragmentMyBinding(Object bindingComponent, View root) {
        // Zero observable fields means no view below is updated from bound data.
        super(bindingComponent, root, 0);
        ivAvatar = root.findViewById(R.id.ivAvatar);
        llAppointment = root.findViewById(R.id.llAppointment);
        llConsult = root.findViewById(R.id.llConsult);
        llLogin = root.findViewById(R.id.llLogin);
        llLoginInfo = root.findViewById(R.id.llLoginInfo);
        llUnLogin = root.findViewById(R.id.llUnLogin);
        rlSetting = root.findViewById(R.id.rlSetting);
        tvLawyerServiceName = root.findViewById(R.id.tvLawyerServiceName);
        tvName = root.findViewById(R.id.tvName);
    }
}
