/*
 * Binds one sort-option title with its selected state. A tap reports the row's position to a
 * callback supplied by the adapter.
 */
package com.tellerel.core.adapters.viewHolder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.beans.MainSortTitleVo
import com.tellerel.core.databinding.ItemMainSortTitleBinding

class MainSortTitleViewHolder(val binding: ItemMainSortTitleBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * The position is captured at bind time. If rows move without a rebind, the callback receives
     * the stale position.
     */
    fun bind(
        sortTitleVo: MainSortTitleVo,
        position: Int,
        clickListener: (pos: Int) -> Unit
    ) {
        binding.sortTitle = sortTitleVo.sortTitle
        binding.isSelected = sortTitleVo.isSelected

        binding.itemLayout.setOnClickListener {
            onSortClick(clickListener, position, it)
        }
    }

    private fun onSortClick(
        clickListener: (pos: Int) -> Unit,
        position: Int,
        view: View
    ) {
        clickListener(position)
    }
}
