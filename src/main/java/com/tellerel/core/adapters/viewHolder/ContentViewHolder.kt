/*
 * Shows one plain string in a text view, replacing any previous text on each call.
 */
package com.tellerel.core.adapters.viewHolder

import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.databinding.ItemContentBinding

class ContentViewHolder(private val binding: ItemContentBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun setContent(content: String) {
        binding.tvContent.text = content
    }
}
