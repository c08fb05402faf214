/*
 * Binds one search-type tab with its title and selected state. A tap reports the tab's type and
 * its position to the adapter's callback.
 */
package com.tellerel.core.adapters.viewHolder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.beans.SearchTypeTitleVo
import com.tellerel.core.databinding.ItemSearchTypeBinding

class SearchTypeViewHolder(val binding: ItemSearchTypeBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(
        searchTypeVo: SearchTypeTitleVo,
        position: Int,
        itemClick: (type: Int, pos: Int) -> Unit
    ) {
        binding.isSelected = searchTypeVo.isSelected
        binding.typeTitle = searchTypeVo.typeTitle

        binding.itemLayout.setOnClickListener {
            onSearchTypeClick(itemClick, searchTypeVo, position, it)
        }
    }

    private fun onSearchTypeClick(
        itemClick: (type: Int, pos: Int) -> Unit,
        searchTypeVo: SearchTypeTitleVo,
        position: Int,
        view: View
    ) {
        // The type value comes from the bound SearchTypeTitleVo, and the position is the one
        // captured at bind time.
        itemClick(searchTypeVo.type, position)
    }
}
