/*
 * Holds the one WebView found under the root by R.id.xwvLoad; the zero passed to the base means no
 * observable variables are tracked.
 */
package com.brirario.android.businessservices.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

import com.brirario.android.businessservices.R;

public abstract class ActivityCommonWebBinding extends ViewDataBinding {
    public final WebView xwvLoad;

    protected ActivityCommonWebBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
        xwvLoad = root.findViewById(R.id.xwvLoad);
    }
}
