/*
 * Holds typed references to five views of one layout, found under the root by R.id in the
 * constructor: two LinearLayouts, two RelativeLayouts and one TextView, each in a public final
 * field.
 */
package com.brirario.android.businessservices.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.brirario.android.businessservices.R;

public abstract class ActivitySettingBinding extends ViewDataBinding {
    public final LinearLayout llPrivacyPolicy;
    public final LinearLayout llUserAgreement;
    public final RelativeLayout rlLogoff;
    public final RelativeLayout rlVersionUpdata;
    public final TextView tvLoginOut;

    protected ActivitySettingBinding(Object bindingComponent, View root) {
        // Zero observable variables are tracked; an id absent from root leaves its field null.
        super(bindingComponent, root, 0);
        llPrivacyPolicy = root.findViewById(R.id.llPrivacyPolicy);
        llUserAgreement = root.findViewById(R.id.llUserAgreement);
        rlLogoff = root.findViewById(R.id.rlLogoff);
        rlVersionUpdata = root.findViewById(R.id.rlVersionUpdata);
        tvLoginOut = root.findViewById(R.id.tvLoginOut);
    }
}
