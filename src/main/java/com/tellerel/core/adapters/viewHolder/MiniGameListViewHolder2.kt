/*
 * Binds one horizontal strip of mini-games. bind gives the inner RecyclerView a new
 * MiniGameAdapter and horizontal layout manager, swaps its decorations for a 14dp right margin,
 * and sends both the "more" button and reaching the scroll end to the same listener action. A null
 * or empty list wires nothing, so a recycled holder keeps whatever an earlier bind set.
 */
package com.tellerel.core.adapters.viewHolder

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.download.MiniGameListener
import app.download.ScrollEndListener
import app.enums.MiniGameListType
import com.tellerel.core.adapters.MiniGameAdapter
import com.tellerel.core.beans.MiniGameVo
import com.tellerel.core.databinding.MiniGameListBinding2
import com.tellerel.core.fragments.MiniGameFragment
import com.tellerel.core.utils.DensityUtils
import decoration.RightMarginDecoration

class MiniGameListViewHolder2(val binding: MiniGameListBinding2) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        list: ArrayList<MiniGameVo>?,
        moduleName: String,
        miniGameFragment: MiniGameFragment,
        mListener: MiniGameListener
    ) {
        list?.let { gameList ->
            if (gameList.isNotEmpty()) {
                // getRecycleView can yield null; then only the click and scroll-end handlers below
                // are set.
                binding.gameList.getRecycleView()?.let { recyclerView ->
                    val miniGameAdapter = MiniGameAdapter(gameList, mListener)
                    val layoutManager = LinearLayoutManager(
                        miniGameFragment.requireContext(),
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                    // A new adapter and layout manager are built on every bind, so each call
                    // replaces the strip's contents entirely.
                    recyclerView.adapter = miniGameAdapter
                    recyclerView.layoutManager = layoutManager

                    // 清除现有装饰
                    for (i in 0 until recyclerView.itemDecorationCount) {
                        recyclerView.removeItemDecorationAt(i)
                    }
                    
                    // 使用右侧间距装饰器，间距为14dp
                    val marginPx = DensityUtils.dip2px(miniGameFragment.requireContext(), 14)
                    recyclerView.addItemDecoration(RightMarginDecoration(marginPx))
                }

                binding.moreView.setOnClickListener {
                    // The action always carries HISTORY_MINI_GAME_TYPE and position 0, whatever
                    // item is showing.
                    mListener.onMiniGameAction(MiniGameListType.HISTORY_MINI_GAME_TYPE.type, moduleName, 0)
                }

                // 滑动到底时与点击更多相同处理
                binding.gameList.setScrollEndListener(object : ScrollEndListener {
                    override fun onScrollEnd() {
                        mListener.onMiniGameAction(MiniGameListType.HISTORY_MINI_GAME_TYPE.type, moduleName, 0)
                    }
                })
            }
        }
    }
}
