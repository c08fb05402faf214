/*
 * Binds one mini-game module into a horizontally scrolling row inside scrollLayout, with a module
 * title and a view-all control. Each bind builds a fresh MiniGameAdapter and LinearLayoutManager
 * and adds a spacing decoration. The view-all click and reaching the scroll end both go through
 * notifyListener, which reports the same action to the MiniGameListener. newHorizontalType picks
 * the adapter style, whether an end-tips height is set, and which type code is reported.
 */
package com.tellerel.core.adapters.viewHolder

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.adapters.MiniGameAdapter
import com.tellerel.core.beans.MiniGameListVo
import com.tellerel.core.databinding.MiniGameListBinding
import com.tellerel.core.fragments.MiniGameFragment
import com.tellerel.core.utils.DensityUtils
import decoration.ItemSpacingDecoration
import app.enums.MiniGameListType
import app.download.MiniGameListener
import app.download.ScrollEndListener

class MiniGameListHolder(
    val binding: MiniGameListBinding,
    private val newHorizontalType: Boolean
) : RecyclerView.ViewHolder(binding.root) {

    fun bindMiniGames(
        miniGameListVo: MiniGameListVo,
        miniGameFragment: MiniGameFragment,
        listener: MiniGameListener
    ) {
        binding.setModuleName(miniGameListVo.moduleName)
        if (newHorizontalType) {
            val endMoreTipsHeight = DensityUtils.dp2px(miniGameFragment.requireContext(), 90)
            binding.scrollLayout.setEndMoreTipsHeight(endMoreTipsHeight)
        }
        // A null game list becomes an empty one, so the row renders empty instead of failing.
        val miniGameAdapter =
            MiniGameAdapter(
                miniGameListVo.miniGameList ?: ArrayList(),
                newHorizontalType,
                listener
            )
        val layoutManager =
            LinearLayoutManager(miniGameFragment.requireContext(), RecyclerView.HORIZONTAL, false)
        val recyclerView = binding.scrollLayout.getRecycleView()
        // If scrollLayout returns no RecyclerView, the adapter and decorations are skipped, but
        // the click and scroll-end listeners below are still set.
        recyclerView?.apply {
            adapter = miniGameAdapter
            this.layoutManager = layoutManager

            val count = itemDecorationCount
            for (i in 0 until count) {
                removeItemDecorationAt(i)
            }
            val itemSpacing = DensityUtils.dp2px(miniGameFragment.requireContext(), 14)
            val cornerSpacing = DensityUtils.dp2px(miniGameFragment.requireContext(), 7)
            addItemDecoration(ItemSpacingDecoration(itemSpacing, cornerSpacing, itemSpacing))
        }
        // Each bind replaces the click and scroll-end listeners, so a recycled holder reports the
        // module it now shows.
        binding.viewAll.setOnClickListener { onItemClick(this, miniGameListVo, listener, it) }

        binding.scrollLayout.setScrollEndListener(object : ScrollEndListener {
            override fun onScrollEnd() {
                notifyListener(miniGameListVo, listener)
            }
        })
    }

    private fun notifyListener(
        miniGameListVo: MiniGameListVo,
        listener: MiniGameListener
    ) {
        val type = if (newHorizontalType) {
            MiniGameListType.HORIZONTAL_NEW_MINI_GAME_TYPE.type
        } else {
            MiniGameListType.HORIZONTAL_MINI_GAME_TYPE.type
        }
        // A null moduleName is sent as an empty string, and the id is passed through unchanged.
        listener.onMiniGameAction(
            type,
            miniGameListVo.moduleName ?: "",
            miniGameListVo.id
        )
    }

    companion object {
        /**
         * This function lives in the companion object, so it takes the holder explicitly; the
         * clicked view is not used.
         */
        private fun onItemClick(
            holder: MiniGameListHolder,
            miniGameListVo: MiniGameListVo,
            listener: MiniGameListener,
            view: View
        ) {
            holder.notifyListener(miniGameListVo, listener)
        }
    }

}
