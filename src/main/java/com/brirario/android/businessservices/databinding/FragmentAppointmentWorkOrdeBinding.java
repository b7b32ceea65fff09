/*
 * Caches an androidx RecyclerView, an androidx SwipeRefreshLayout and a RelativeLayout, each found
 * by id in the root once at construction. Each field is final, and it stays null if its id is
 * absent.
 */
package com.brirario.android.businessservices.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brirario.android.businessservices.R;

public abstract class FragmentAppointmentWorkOrdeBinding extends ViewDataBinding {
    public final RelativeLayout rlEmpty;
    public final RecyclerView rvList;
    public final SwipeRefreshLayout swipeRefreshLayout;

    protected FragmentAppointmentWorkOrdeBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
        rlEmpty = root.findViewById(R.id.rlEmpty);
        rvList = root.findViewById(R.id.rvList);
        swipeRefreshLayout = root.findViewById(R.id.swipeRefreshLayout);
    }
}
