/*
 * Binds each SearchHotModuleVo to a search_hot_module_item row through data binding, passing the
 * row's position and the click callback so the holder can report which tab was tapped.
 */
package com.tellerel.core.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.R
import com.tellerel.core.adapters.viewHolder.SearchHotModuleViewHolder
import com.tellerel.core.beans.SearchHotModuleVo

/** The hot-module tabs of the default search page. */
class HotModuleAdapter(
    private val list: ArrayList<SearchHotModuleVo>,
    private val click: (position: Int, item: SearchHotModuleVo) -> Unit,
) : RecyclerView.Adapter<SearchHotModuleViewHolder>() {
    override fun getItemCount() = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SearchHotModuleViewHolder(
        DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.search_hot_module_item, parent, false)
    )

    /**
     * The list is read at bind time, so the caller's changes show only after the caller notifies
     * the adapter.
     */
    override fun onBindViewHolder(holder: SearchHotModuleViewHolder, position: Int) =
        holder.bind(list[position], position, click)
}
