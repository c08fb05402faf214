/*
 * Copies a PermissionTipsVo's optional icon, its title and its tip text into a permission
 * explanation row.
 */
package com.tellerel.core.adapters.viewHolder

import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.beans.PermissionTipsVo
import com.tellerel.core.databinding.PermissionTipsBinding

class PermissionTipsViewHolder(val binding: PermissionTipsBinding) : RecyclerView.ViewHolder(binding.root){
    fun bind(data: PermissionTipsVo) {
        // When imageDrawable is null, the icon view is left unchanged.
        data.imageDrawable?.apply {
            binding.icon.setImageDrawable(this)
        }
        binding.title.text = data.title
        binding.content.text = data.contentTips
    }
}
