/*
 * Holds an empty-state row. bindEmpty does nothing, so the layout shows as inflated.
 */
package com.tellerel.core.adapters.viewHolder

import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.databinding.ItemEmptyBinding

class EmptyViewHolder(val binding: ItemEmptyBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bindEmpty() {
    }
}
