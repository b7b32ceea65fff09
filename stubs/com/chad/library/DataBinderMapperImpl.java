// Stand-in for BaseRecyclerViewAdapterHelper's generated data binding mapper: knows no layouts.
package com.chad.library;

import androidx.databinding.MergedDataBinderMapper;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
}
