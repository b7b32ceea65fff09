/*
 * Caches five views found by id under the given root at construction: an androidx RecyclerView, an
 * androidx SwipeRefreshLayout, two RelativeLayouts and one TextView. The fields are public and
 * final, so callers use them directly, and any id the layout lacks leaves its field null.
 */
package com.brirario.android.businessservices.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brirario.android.businessservices.R;

public abstract class FragmentHomeServiceBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final RelativeLayout rlEmpty;
    public final RelativeLayout rlLogin;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final TextView tvLogin;

    protected FragmentHomeServiceBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
        recyclerView = root.findViewById(R.id.recyclerView);
        rlEmpty = root.findViewById(R.id.rlEmpty);
        rlLogin = root.findViewById(R.id.rlLogin);
        swipeRefreshLayout = root.findViewById(R.id.swipeRefreshLayout);
        tvLogin = root.findViewById(R.id.tvLogin);
    }
}
