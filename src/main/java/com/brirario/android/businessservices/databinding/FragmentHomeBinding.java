/*
 * Caches eighteen views of an inflated layout (five ImageViews, one LinearLayout, two
 * RelativeLayouts, nine TextViews and an androidx ViewPager), each found by id once in the
 * constructor and kept in a public final field. Callers read these fields instead of searching the
 * tree. The superclass is told there are no observable fields, so nothing here pushes data into
 * the views.
 */
package com.brirario.android.businessservices.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.brirario.android.businessservices.R;

public abstract class FragmentHomeBinding extends ViewDataBinding {
    public final ImageView ivAppointmentIcon;
    public final ImageView ivConsultmentIcon;
    public final ImageView ivState;
    public final ImageView ivStateIcon;
    public final ImageView ivSwitch;
    public final LinearLayout llLogin;
    public final RelativeLayout rlAppointmentService;
    public final RelativeLayout rlConsultService;
    public final TextView tvAppointmentServiceNum;
    public final TextView tvAppointmentServiceTitle;
    public final TextView tvCommentStar;
    public final TextView tvConsultServiceNum;
    public final TextView tvConsultServiceTitle;
    public final TextView tvMonth;
    public final TextView tvName;
    public final TextView tvServiceState;
    public final TextView tvYear;
    /**
     * This is the androidx ViewPager, so any adapter set on it must be the androidx PagerAdapter
     * type, not the platform one.
     */
    public final ViewPager viewPager;

    protected FragmentHomeBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The lookups run in declaration order, but the order has no effect, since each searches
        // the same root on its own; any id absent from the layout leaves its field null.
        ivAppointmentIcon = root.findViewById(R.id.ivAppointmentIcon);
        ivConsultmentIcon = root.findViewById(R.id.ivConsultmentIcon);
        ivState = root.findViewById(R.id.ivState);
        ivStateIcon = root.findViewById(R.id.ivStateIcon);
        ivSwitch = root.findViewById(R.id.ivSwitch);
        llLogin = root.findViewById(R.id.llLogin);
        rlAppointmentService = root.findViewById(R.id.rlAppointmentService);
        rlConsultService = root.findViewById(R.id.rlConsultService);
        tvAppointmentServiceNum = root.findViewById(R.id.tvAppointmentServiceNum);
        tvAppointmentServiceTitle = root.findViewById(R.id.tvAppointmentServiceTitle);
        tvCommentStar = root.findViewById(R.id.tvCommentStar);
        tvConsultServiceNum = root.findViewById(R.id.tvConsultServiceNum);
        tvConsultServiceTitle = root.findViewById(R.id.tvConsultServiceTitle);
        tvMonth = root.findViewById(R.id.tvMonth);
        tvName = root.findViewById(R.id.tvName);
        tvServiceState = root.findViewById(R.id.tvServiceState);
        tvYear = root.findViewById(R.id.tvYear);
        viewPager = root.findViewById(R.id.viewPager);
    }
}
