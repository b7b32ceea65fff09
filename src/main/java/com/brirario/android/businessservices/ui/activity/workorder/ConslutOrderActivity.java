/*
 * Shows consult orders as four ConsultOrderFragment pages in a ViewPager under a row of tab
 * headers. Header taps and page swipes both end in selectorItem, which restyles the headers for
 * the chosen index and sets the pager page. Either way of switching therefore leaves the headers
 * and the page in step.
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
import com.brirario.android.businessservices.databinding.ActivityConsultOrderBinding;
import com.brirario.android.businessservices.listener.OnSingleClickListener;
import com.brirario.android.businessservices.ui.adapter.FragmentAdapter;
import com.brirario.android.businessservices.ui.fragment.ConsultOrderFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Four-tab consult order list. The tab index, the fragment argument and the
 * pager page share the values 0 to 3.
 */
public class ConslutOrderActivity extends BaseActivity<ActivityConsultOrderBinding> {

    private List<Integer> mList = new ArrayList<>();
    /**
     * Holds the pages in tab order, and FragmentAdapter serves them by position.
     */
    private List<BaseFragment> mFragmentList = new ArrayList<>();

    /**
     * Needs no extras, since initView reads nothing from the intent.
     */
    public static void launcher(Context context) {
        context.startActivity(new Intent(context, ConslutOrderActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_consult_order;
    }

    @Override
    protected void initView() {
        setTitle(R.string.consult_order);
        // Index n given here becomes the page at pager position n.
        mFragmentList.add(ConsultOrderFragment.newInstance(0));
        mFragmentList.add(ConsultOrderFragment.newInstance(1));
        mFragmentList.add(ConsultOrderFragment.newInstance(2));
        mFragmentList.add(ConsultOrderFragment.newInstance(3));

        // Built after the list is filled, so the adapter covers all four pages.
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragmentList);
        mViewBinding.viewPager.setAdapter(fragmentAdapter);

        // Styles the first header as selected when the screen opens.
        selectorItem(0);
    }

    @Override
    protected void initListener() {
        mViewBinding.llAll.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                selectorItem(0);
            }
        });
        // Tapping llService selects index 1, which in selectorItem styles the tvAudit and vAudit
        // views.
        mViewBinding.llService.setOnClickListener(new OnSingleClickListener() {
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

        // A swipe reports the new page here, and passing it to selectorItem moves the header
        // highlight to match.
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
     * At most one header is highlighted. For position 1, tvAudit is selected and bold and vAudit
     * is shown, while the other three text views turn normal and their underline views go
     * INVISIBLE, keeping their layout space. An index outside 0 to 3 leaves no header highlighted
     * but is still passed to the pager.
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
        // From onPageSelected the pager already shows this page. After a header tap, this line is
        // what switches it.
        mViewBinding.viewPager.setCurrentItem(position);
    }
}
