// Stand-in for BaseRecyclerViewAdapterHelper 3.x BaseLoadMoreModule: a text row after the data rows that loads the next page.
package com.chad.library.adapter.base.module;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class BaseLoadMoreModule {
    private static final int COMPLETE = 0, LOADING = 1, FAIL = 2, END = 3;
    /**
     * Fixed texts in one TextView stand in for the library's default load-more layout, which has a
     * separate view per status and a progress view while loading.
     */
    private static final String[] TEXTS = {"点击加载更多", "正在加载中...", "加载失败，请点我重试", "没有更多数据"};
    private final BaseQuickAdapter<?, ?> adapter;
    private OnLoadMoreListener listener;
    private boolean autoLoadMore = true;
    private int status = COMPLETE;

    public BaseLoadMoreModule(BaseQuickAdapter<?, ?> adapter) {
        this.adapter = adapter;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void setEnableLoadMoreIfNotFullPage(boolean enable) {
        // In the library this only holds back automatic loading of a short list; the app turns automatic loading off.
    }

    public void loadMoreComplete() {
        setStatus(COMPLETE);
    }

    public void loadMoreEnd() {
        setStatus(END);
    }

    public void loadMoreFail() {
        setStatus(FAIL);
    }

    private void setStatus(int status) {
        this.status = status;
        // Also shows rows the caller appended to the data list.
        adapter.notifyDataSetChanged();
    }

    public boolean hasLoadMoreView() {
        return listener != null && !adapter.getData().isEmpty();
    }

    public BaseViewHolder createViewHolder(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status == COMPLETE || status == FAIL) {
                    load((TextView) v);
                }
            }
        });
        return new BaseViewHolder(view);
    }

    public void bind(BaseViewHolder holder) {
        TextView view = (TextView) holder.itemView;
        if (autoLoadMore && status == COMPLETE) {
            load(view);
        } else {
            view.setText(TEXTS[status]);
        }
    }

    private void load(TextView view) {
        status = LOADING;
        view.setText(TEXTS[LOADING]);
        view.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoadMore();
            }
        });
    }
}
