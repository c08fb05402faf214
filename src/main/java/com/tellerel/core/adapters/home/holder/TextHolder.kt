/*
 * Holds a TextItemBinding row; setText writes the given string into the binding's title variable.
 */
package com.tellerel.core.adapters.home.holder

import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.databinding.TextItemBinding

class TextHolder(val binding: TextItemBinding) : RecyclerView.ViewHolder(binding.root) {
    fun setText(tvString: String) {
        binding.setTitle(tvString)
    }
}
