/*
 * Sets up a nested vertical list of mini-games inside one row, using a fresh MiniGameListAdapter
 * and LinearLayoutManager on every call.
 */
package com.tellerel.core.adapters.viewHolder

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.adapters.MiniGameListAdapter
import com.tellerel.core.beans.MiniGameVo
import com.tellerel.core.databinding.MiniGameListBinding
import com.tellerel.core.fragments.MiniGameListFragment
import com.tellerel.core.utils.DensityUtils
import decoration.GridSpacingDecoration

class MiniGameListViewHolder(val binding: MiniGameListBinding) : RecyclerView.ViewHolder(binding.root){

    fun setupGameList(dataList: ArrayList<MiniGameVo>, fragment: MiniGameListFragment) {
        val adapter = MiniGameListAdapter(dataList)
        val manager = LinearLayoutManager(fragment.requireContext())
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = manager
        // Takes out item decorations that are already on the reused RecyclerView before the
        // spacing decoration is added again.
        for (i in 0 until binding.recyclerView.itemDecorationCount) {
            binding.recyclerView.removeItemDecorationAt(i)
        }
        // Converts 20 dp to pixels for the current screen density. The result is passed in three
        // of GridSpacingDecoration's six arguments, and the rest are 0.
        val space = DensityUtils.dpToPx(fragment.requireContext(), 20)
        binding.recyclerView.addItemDecoration(
            GridSpacingDecoration(0, space, 0, 0, space, space)
        )
    }
}
