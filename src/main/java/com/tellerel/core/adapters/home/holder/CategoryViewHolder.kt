/*
 * Binds one category to its layout and forwards taps with the category and the position the caller
 * supplied.
 */
package com.tellerel.core.adapters.home.holder

import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.beans.Category
import com.tellerel.core.databinding.CategoryBinding

class CategoryViewHolder(
    private val binding: CategoryBinding
) : RecyclerView.ViewHolder(binding.root) {
    
    fun bind(
        info: Category,
        itemClick: ((Category, Int) -> Unit)? = null,
        pos: Int
    ) {
        binding.category = info
        
        // pos is captured at bind time. When no itemClick is given, the tap does nothing.
        binding.root.setOnClickListener { v ->
            itemClick?.invoke(info, pos)
        }
        
        // Applies the binding immediately instead of on the next frame, so the view shows the new
        // category at once.
        binding.executePendingBindings()
    }
}
