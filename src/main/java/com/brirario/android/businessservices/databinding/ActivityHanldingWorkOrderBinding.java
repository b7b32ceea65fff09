/*
 * Holds typed references to six views of one layout, found under the root by R.id in the
 * constructor: an EditText, two ImageViews, two LinearLayouts and a TextView, each kept in a
 * public final field.
 */
package com.brirario.android.businessservices.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.brirario.android.businessservices.R;

public abstract class ActivityHanldingWorkOrderBinding extends ViewDataBinding {
    public final EditText etHandlingOpinions;
    public final ImageView ivAcceptance;
    public final ImageView ivRefusalToAccept;
    public final LinearLayout llAcceptance;
    public final LinearLayout llRefusalToAccept;
    public final TextView tvConfirm;

    protected ActivityHanldingWorkOrderBinding(Object bindingComponent, View root) {
        // The zero passed up means the base tracks no observable variables; a missing id would
        // leave its field null.
        super(bindingComponent, root, 0);
        etHandlingOpinions = root.findViewById(R.id.etHandlingOpinions);
        ivAcceptance = root.findViewById(R.id.ivAcceptance);
        ivRefusalToAccept = root.findViewById(R.id.ivRefusalToAccept);
        llAcceptance = root.findViewById(R.id.llAcceptance);
        llRefusalToAccept = root.findViewById(R.id.llRefusalToAccept);
        tvConfirm = root.findViewById(R.id.tvConfirm);
    }
}
