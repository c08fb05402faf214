/*
 * Shows each PermissionTipsVo as a PermissionTipsBinding row; the tips list is given at
 * construction and nothing in the adapter changes it.
 */
package com.tellerel.core.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.adapters.viewHolder.PermissionTipsViewHolder
import com.tellerel.core.beans.PermissionTipsVo
import com.tellerel.core.databinding.PermissionTipsBinding

class PermissionTipsAdapter(private val tips: List<PermissionTipsVo>) : RecyclerView.Adapter<PermissionTipsViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PermissionTipsViewHolder(PermissionTipsBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: PermissionTipsViewHolder, position: Int) = holder.bind(tips[position])

    override fun getItemCount() = tips.size
}
