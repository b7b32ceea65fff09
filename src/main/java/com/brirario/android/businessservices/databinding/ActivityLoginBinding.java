/*
 * Holds typed references to eleven views of one layout, each looked up under the root by R.id in
 * the constructor and stored in a public final field: two EditTexts, two ImageViews, two
 * LinearLayouts, one RelativeLayout and four TextViews.
 */
package com.brirario.android.businessservices.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.brirario.android.businessservices.R;

public abstract class ActivityLoginBinding extends ViewDataBinding {
    public final EditText etPassword;
    public final EditText etPhone;
    public final ImageView ivAgree;
    public final ImageView ivEyePwd;
    public final LinearLayout llAgreeService;
    public final LinearLayout llBack;
    public final RelativeLayout rlEyePwd;
    public final TextView tvForgetPwd;
    public final TextView tvLogin;
    public final TextView tvPrivacyPolicy;
    public final TextView tvServiceAgreement;

    protected ActivityLoginBinding(Object bindingComponent, View root) {
        // The zero passed up means no observable variables are tracked, so the binding never
        // changes these views by itself.
        super(bindingComponent, root, 0);
        // A lookup that finds no match yields null, and the final field keeps that null.
        etPassword = root.findViewById(R.id.etPassword);
        etPhone = root.findViewById(R.id.etPhone);
        ivAgree = root.findViewById(R.id.ivAgree);
        ivEyePwd = root.findViewById(R.id.ivEyePwd);
        llAgreeService = root.findViewById(R.id.llAgreeService);
        llBack = root.findViewById(R.id.llBack);
        rlEyePwd = root.findViewById(R.id.rlEyePwd);
        tvForgetPwd = root.findViewById(R.id.tvForgetPwd);
        tvLogin = root.findViewById(R.id.tvLogin);
        tvPrivacyPolicy = root.findViewById(R.id.tvPrivacyPolicy);
        tvServiceAgreement = root.findViewById(R.id.tvServiceAgreement);
    }
}
