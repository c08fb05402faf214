/*
 * Binds one search hot-module chip: moduleType 1 marks it hot, name and selected flag come from
 * the item, and taps return the bound position and item.
 */
package com.tellerel.core.adapters.viewHolder

import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.beans.SearchHotModuleVo
import com.tellerel.core.databinding.SearchHotModuleItemBinding

class SearchHotModuleViewHolder(val binding: SearchHotModuleItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(hotModuleVo: SearchHotModuleVo, position: Int, clickListener: (Int, SearchHotModuleVo) -> Unit) {
        binding.isHot = hotModuleVo.moduleType == 1
        binding.moduleName = hotModuleVo.moduleName
        binding.isSelected = hotModuleVo.isSelected
        binding.hotModuleLayout.setOnClickListener {
            clickListener(position, hotModuleVo)
        }
    }
}
