/*
 * Shows SearchGame results in the item_game_search layout, with LoadMoreModule mixed in for paged
 * loading.
 */
package com.tellerel.core.adapters.search

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.tellerel.core.R
import com.tellerel.core.beans.SearchGame
import com.tellerel.core.databinding.SearchGameItemBinding

class SearchGameAdapter : BaseQuickAdapter<SearchGame, BaseDataBindingHolder<SearchGameItemBinding>>(
    R.layout.item_game_search
), LoadMoreModule {
    override fun convert(
        holder: BaseDataBindingHolder<SearchGameItemBinding>,
        item: SearchGame
    ) {
        holder.dataBinding?.let {
            it.setGame(item)
            // Applies the new game at once rather than on the next frame, so a recycled row never
            // shows its previous item.
            it.executePendingBindings()
        }
    }
}
