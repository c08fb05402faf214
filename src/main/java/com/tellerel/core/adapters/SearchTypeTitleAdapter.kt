package com.tellerel.core.adapters

import com.tellerel.core.adapters.viewHolder.SearchTypeViewHolder
import com.tellerel.core.beans.SearchTypeTitleVo
import com.tellerel.core.databinding.ItemSearchTypeBinding

/** The result-type tabs of the search results. */
class SearchTypeTitleAdapter(list: ArrayList<SearchTypeTitleVo>, onItemClicked: (type: Int, pos: Int) -> Unit) :
    RowAdapter<SearchTypeViewHolder>(
        { list.size },
        { inflater, parent -> SearchTypeViewHolder(ItemSearchTypeBinding.inflate(inflater, parent, false)) },
        { holder, position -> holder.bind(list[position], position, onItemClicked) },
    )
