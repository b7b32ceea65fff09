/*
 * Keeps a ProgressBar and a TextView from an inflated layout, each found by id once in the
 * constructor, so both can be updated without repeated searches.
 */
package com.brirario.android.businessservices.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.brirario.android.businessservices.R;

public abstract class DialogDownloadBinding extends ViewDataBinding {
    public final ProgressBar progressBar;
    public final TextView tvProgress;

    protected DialogDownloadBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
        progressBar = root.findViewById(R.id.progressBar);
        tvProgress = root.findViewById(R.id.tvProgress);
    }
}
