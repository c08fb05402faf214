package com.tellerel.core.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.adapters.viewHolder.SearchTypeViewHolder
import com.tellerel.core.beans.SearchTypeTitleVo
import com.tellerel.core.databinding.ItemSearchTypeBinding

/** The result-type tabs of the search results. */
class SearchTypeTitleAdapter(
    private val list: ArrayList<SearchTypeTitleVo>,
    private val onItemClicked: (type: Int, pos: Int) -> Unit,
) : RecyclerView.Adapter<SearchTypeViewHolder>() {
    override fun getItemCount() = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SearchTypeViewHolder(ItemSearchTypeBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: SearchTypeViewHolder, position: Int) =
        holder.bind(list[position], position, onItemClicked)
}
