/* Stand-in for the generated mapper of BaseRecyclerViewAdapterHelper, whose AAR ships none: it binds no layouts of its own. */
package com.chad.library;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
