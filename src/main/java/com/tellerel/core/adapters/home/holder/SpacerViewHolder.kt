/*
 * Empty row whose height the caller sets to create vertical gaps in the feed.
 */
package com.tellerel.core.adapters.home.holder

import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.databinding.EmptyBinding

class SpacerViewHolder(
    val binding: EmptyBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun setHeight(height: Int) {
        // The height is in pixels and changes the existing layout params in place.
        binding.spacer.layoutParams.height = height
    }
}
