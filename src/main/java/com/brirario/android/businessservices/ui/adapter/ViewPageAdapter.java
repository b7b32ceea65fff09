/*
 * Pages a fixed list of BaseFragment instances through FragmentPagerAdapter and adds clear, which
 * finds the fragments the base class tagged for a container and removes them all in one immediate
 * transaction. clear rebuilds each tag from the container ID and getItemId for every list
 * position. It therefore finds only fragments added under that same container with the same item
 * IDs.
 */
package com.brirario.android.businessservices.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.brirario.android.businessservices.base.BaseFragment;

import java.util.List;

public class ViewPageAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> mFragments;
    private FragmentManager mFragmentManger;
    /**
     * Holds a transaction only while clear runs. It is reset to null after the commit because a
     * committed transaction cannot be reused.
     */
    private FragmentTransaction mCurTransaction;
    public ViewPageAdapter(@NonNull FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        mFragmentManger = fm;
        mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

   // Removes all fragments this adapter has attached to the given container
   public void clear(ViewGroup container){
       if (mCurTransaction == null) {
           mCurTransaction = mFragmentManger.beginTransaction();
       }
       final int viewId = container.getId();
       for (int i = 0;i<mFragments.size();i++){
           final long itemId = getItemId(i);
           String name = makeFragmentName(viewId, itemId);
           Fragment fragment = mFragmentManger.findFragmentByTag(name);
           if (fragment!=null){
               mCurTransaction.remove(fragment);
           }
       }
       // commitNowAllowingStateLoss performs the removals at once and does not throw if the host's
       // state has already been saved.
       mCurTransaction.commitNowAllowingStateLoss();
       mCurTransaction = null;

   }
    // Same tag format FragmentPagerAdapter uses for its fragments
    private static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }
}
