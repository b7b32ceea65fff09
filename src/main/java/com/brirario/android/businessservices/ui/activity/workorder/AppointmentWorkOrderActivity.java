/*
 * Shows appointment work orders as four swipeable pages, one AppointmentWorkOrderFragment for each
 * tab index 0 to 3, under a row of four tab headers. Tapping a header and swiping the pager both
 * go through selectorItem. It restyles every header for the chosen index and moves the pager, so
 * the headers and the visible page stay in step whichever side starts the change.
 */
package com.brirario.android.businessservices.ui.activity.workorder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.brirario.android.businessservices.R;
import com.brirario.android.businessservices.base.BaseActivity;
import com.brirario.android.businessservices.base.BaseFragment;
import com.brirario.android.businessservices.databinding.ActivityAppointmentWorkOrderBinding;
import com.brirario.android.businessservices.listener.OnSingleClickListener;
import com.brirario.android.businessservices.ui.adapter.FragmentAdapter;
import com.brirario.android.businessservices.ui.fragment.AppointmentWorkOrderFragment;

import java.util.ArrayList;
import java.util.List;

public class AppointmentWorkOrderActivity extends BaseActivity<ActivityAppointmentWorkOrderBinding> {

    private List<Integer> mList = new ArrayList<>();
    /**
     * Pages in tab order. The list index is both the pager position and the argument given to
     * newInstance, so a new tab also needs a new header branch in selectorItem.
     */
    private List<BaseFragment> mFragmentList = new ArrayList<>();

    /**
     * Takes no extras, and initView reads nothing from the intent.
     */
    public static void launcher(Context context) {
        context.startActivity(new Intent(context, AppointmentWorkOrderActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appointment_work_order;
    }

    @Override
    protected void initView() {
        setTitle(R.string.appointment_work_order);
        // Each fragment gets its own index from 0 to 3, matching the header it sits under.
        mFragmentList.add(AppointmentWorkOrderFragment.newInstance(0));
        mFragmentList.add(AppointmentWorkOrderFragment.newInstance(1));
        mFragmentList.add(AppointmentWorkOrderFragment.newInstance(2));
        mFragmentList.add(AppointmentWorkOrderFragment.newInstance(3));

        // The adapter is built only after mFragmentList holds all four pages, so it serves every
        // tab.
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragmentList);
        mViewBinding.viewPager.setAdapter(fragmentAdapter);

        // Starts on the first tab, so one header is styled as selected before any tap or swipe.
        selectorItem(0);
    }

    @Override
    protected void initListener() {
        // Headers map to fixed indices: llAll is 0, llAudit is 1, llAccepted is 2 and llRefuse is
        // 3.
        mViewBinding.llAll.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                selectorItem(0);
            }
        });
        mViewBinding.llAudit.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                selectorItem(1);
            }
        });
        mViewBinding.llAccepted.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                selectorItem(2);
            }
        });
        mViewBinding.llRefuse.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                selectorItem(3);
            }
        });

        // A swipe reports the new page here, and passing it to selectorItem keeps the header row
        // in step with the visible page.
        mViewBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectorItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * For index n, only the nth header gets selected state, bold text and a visible underline
     * view. The other three go back to normal text and INVISIBLE, which keeps their space so the
     * row does not shift. Example: position 2 bolds tvAccepted, shows vAccepted and hides vAll,
     * vAudit and vRefuse. Any value outside 0 to 3 clears every header.
     */
    private void selectorItem(int position) {
        mViewBinding.tvAll.setSelected(position == 0);
        mViewBinding.tvAll.setTypeface(null, position == 0 ? Typeface.BOLD : Typeface.NORMAL);
        mViewBinding.vAll.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        mViewBinding.tvAudit.setSelected(position == 1);
        mViewBinding.tvAudit.setTypeface(null, position == 1 ? Typeface.BOLD : Typeface.NORMAL);
        mViewBinding.vAudit.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
        mViewBinding.tvAccepted.setSelected(position == 2);
        mViewBinding.tvAccepted.setTypeface(null, position == 2 ? Typeface.BOLD : Typeface.NORMAL);
        mViewBinding.vAccepted.setVisibility(position == 2 ? View.VISIBLE : View.INVISIBLE);
        mViewBinding.tvRefuse.setSelected(position == 3);
        mViewBinding.tvRefuse.setTypeface(null, position == 3 ? Typeface.BOLD : Typeface.NORMAL);
        mViewBinding.vRefuse.setVisibility(position == 3 ? View.VISIBLE : View.INVISIBLE);
        // When called from onPageSelected the pager is already on this page. After a header tap,
        // this line is what actually changes the page.
        mViewBinding.viewPager.setCurrentItem(position);
    }
}
