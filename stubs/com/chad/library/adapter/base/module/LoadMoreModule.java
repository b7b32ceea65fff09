// Stand-in for BaseRecyclerViewAdapterHelper 3.x LoadMoreModule: adapters implementing it get a load-more row.
package com.chad.library.adapter.base.module;

public interface LoadMoreModule {
}
