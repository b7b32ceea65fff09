/*
 * Holds typed references to the views of one layout: the constructor looks up thirteen views under
 * the root by R.id and stores each in a public final field. They form LinearLayout, TextView and
 * View sets sharing the Accepted, All, Audit and Refuse suffixes, plus one ViewPager.
 */
package com.brirario.android.businessservices.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.brirario.android.businessservices.R;

public abstract class ActivityAppointmentWorkOrderBinding extends ViewDataBinding {
    public final LinearLayout llAccepted;
    public final LinearLayout llAll;
    public final LinearLayout llAudit;
    public final LinearLayout llRefuse;
    public final TextView tvAccepted;
    public final TextView tvAll;
    public final TextView tvAudit;
    public final TextView tvRefuse;
    public final View vAccepted;
    public final View vAll;
    public final View vAudit;
    public final View vRefuse;
    public final ViewPager viewPager;

    protected ActivityAppointmentWorkOrderBinding(Object bindingComponent, View root) {
        // The zero passed up tells the base there are no observable variables to track.
        super(bindingComponent, root, 0);
        // A missing id leaves its field null, and being final it can never be set afterwards.
        llAccepted = root.findViewById(R.id.llAccepted);
        llAll = root.findViewById(R.id.llAll);
        llAudit = root.findViewById(R.id.llAudit);
        llRefuse = root.findViewById(R.id.llRefuse);
        tvAccepted = root.findViewById(R.id.tvAccepted);
        tvAll = root.findViewById(R.id.tvAll);
        tvAudit = root.findViewById(R.id.tvAudit);
        tvRefuse = root.findViewById(R.id.tvRefuse);
        vAccepted = root.findViewById(R.id.vAccepted);
        vAll = root.findViewById(R.id.vAll);
        vAudit = root.findViewById(R.id.vAudit);
        vRefuse = root.findViewById(R.id.vRefuse);
        viewPager = root.findViewById(R.id.viewPager);
    }
}
