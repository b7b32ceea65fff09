/*
 * Base for fragments built from a data-binding layout. onAttach caches the context and host
 * activity, onCreateView inflates the layout and assigns mViewBinding before calling initView and
 * initListener so both can use it, and the loading-dialog and paged-list methods hand off to
 * BaseActivity.
 */
package com.brirario.android.businessservices.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public abstract class BaseFragment<T extends ViewDataBinding> extends Fragment {
    protected Context mContext;
    protected Activity mActivity;
    protected T mViewBinding;

    protected abstract Object getLayoutId();

    protected abstract void initView();

    protected abstract void initListener();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getLayoutId must return an Integer layout id, since the Object it returns is cast here.
        // The root is not attached to container; the fragment manager adds the returned view.
        mViewBinding = DataBindingUtil.inflate(inflater, (Integer) getLayoutId(), container, false);
        initView();
        initListener();
        return mViewBinding.getRoot();
    }

    protected Bundle getBundle() {
        return getArguments();
    }

    public void showLoadingDialog() {
        // Does nothing when the fragment is detached or its host is not a BaseActivity, since
        // instanceof is false for null.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoadingDialog();
        }
    }

    public void closeLoadingDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).closeLoadingDialog();
        }
    }

    /**
     * 同 BaseActivity.setLoadMorePageData：按页合并数据，满页则可继续加载
     */
    protected void setLoadMorePageData(List destList, List srcList, RecyclerView recyclerView, BaseQuickAdapter baseQuickAdapter, int page, int pageSize) {
        BaseActivity.setLoadMorePageData(destList, srcList, recyclerView, baseQuickAdapter, page, pageSize);
    }
}
