/*
 * Builds a tab strip and a swipe-locked ViewPager2 for the ranked mini-game lists. setupTabs turns
 * the hot and new game lists into a shared list of RankMiniGameVo tabs. The tab adapter and the
 * pager adapter both read that same list. A tab click flips each tab's isSelected observable and
 * moves the pager to the matching page.
 */
package com.tellerel.core.adapters.viewHolder

import androidx.databinding.ObservableField
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.tellerel.core.R
import com.tellerel.core.adapters.BaseTabAdapter
import com.tellerel.core.beans.MiniGameListVo
import com.tellerel.core.beans.RankMiniGameVo
import com.tellerel.core.databinding.MiniGameTabBinding
import com.tellerel.core.fragments.MiniGameFragment
import com.tellerel.core.fragments.RankGameFragment

class MiniGameTabViewHolder(val binding: MiniGameTabBinding) : RecyclerView.ViewHolder(binding.root){

    /**
     * A tab is added only for a list that has games. The first tab present starts selected. If
     * both lists have games, the result is [hot (selected), new]. If only new_game has games, it
     * is [new (selected)]. If both are empty, there are no tabs and no pages.
     */
    private fun setupTabs(vo: MiniGameListVo, miniGameFragment: MiniGameFragment) {
        val list = ArrayList<RankMiniGameVo>()
        if (vo.hot_game.isNotEmpty()) {
            list.add(RankMiniGameVo(ObservableField(true), true, miniGameFragment.getString(R.string.string_hot_play_rank_name)))
        }
        if (vo.new_game.isNotEmpty()) {
            list.add(RankMiniGameVo(ObservableField(vo.hot_game.isEmpty()), false, miniGameFragment.getString(R.string.string_new_play_rank_name)))
        }
        // Sets isSelected to true only for the clicked index, so exactly one tab shows as
        // selected. The pager's currentItem is set to the same index.
        binding.tabRecycler.adapter = object : BaseTabAdapter(list, { index: Int ->
            list.forEachIndexed { i, item ->
                item.isSelected.set(i == index)
                binding.pager.currentItem = index
            }
        }) {}
        binding.tabRecycler.layoutManager = LinearLayoutManager(miniGameFragment.requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // Swiping is turned off, so pages change only through tab clicks.
        binding.pager.isUserInputEnabled = false
        // Uses the fragment's child fragment manager and lifecycle, so the pages live and die with
        // miniGameFragment.
        binding.pager.adapter = object : FragmentStateAdapter(miniGameFragment.childFragmentManager, miniGameFragment.lifecycle) {

            override fun getItemCount(): Int = list.size

            override fun createFragment(position: Int): Fragment {
                // Each page receives the whole MiniGameListVo together with its tab's isHotPlay
                // flag.
                return RankGameFragment.newInstance(vo, list[position].isHotPlay)
            }
        }
    }

    fun bind(miniGameVo: MiniGameListVo, miniGameFragment: MiniGameFragment) {
        setupTabs(miniGameVo, miniGameFragment)
    }
}
