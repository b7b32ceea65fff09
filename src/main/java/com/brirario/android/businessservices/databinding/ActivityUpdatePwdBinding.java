/*
 * Holds typed references to ten views of one layout, each found under the root by R.id in the
 * constructor and kept in a public final field: four EditTexts, two ImageViews, two
 * RelativeLayouts and two TextViews.
 */
package com.brirario.android.businessservices.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.brirario.android.businessservices.R;

public abstract class ActivityUpdatePwdBinding extends ViewDataBinding {
    public final EditText etCode;
    public final EditText etConfirmPwd;
    public final EditText etMobile;
    public final EditText etPwd;
    public final ImageView ivEyePwd;
    public final ImageView ivNewEyePwd;
    public final RelativeLayout rlEyePwd;
    public final RelativeLayout rlNewEyePwd;
    public final TextView tvConfirm;
    public final TextView tvGetCode;

    protected ActivityUpdatePwdBinding(Object bindingComponent, View root) {
        // The zero passed up means no observable variables are tracked, so the binding itself
        // never writes to these views.
        super(bindingComponent, root, 0);
        // A lookup with no match yields null, which stays in the final field.
        etCode = root.findViewById(R.id.etCode);
        etConfirmPwd = root.findViewById(R.id.etConfirmPwd);
        etMobile = root.findViewById(R.id.etMobile);
        etPwd = root.findViewById(R.id.etPwd);
        ivEyePwd = root.findViewById(R.id.ivEyePwd);
        ivNewEyePwd = root.findViewById(R.id.ivNewEyePwd);
        rlEyePwd = root.findViewById(R.id.rlEyePwd);
        rlNewEyePwd = root.findViewById(R.id.rlNewEyePwd);
        tvConfirm = root.findViewById(R.id.tvConfirm);
        tvGetCode = root.findViewById(R.id.tvGetCode);
    }
}
