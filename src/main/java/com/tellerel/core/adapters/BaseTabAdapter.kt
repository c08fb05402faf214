package com.tellerel.core.adapters

import com.tellerel.core.adapters.viewHolder.RankMiniGameViewHolder
import com.tellerel.core.beans.RankMiniGameVo
import com.tellerel.core.databinding.RankMiniGameBinding

/** A row of rank tabs; a tap reports the tab's index to [onSelect]. */
open class BaseTabAdapter(list: ArrayList<RankMiniGameVo>, onSelect: (Int) -> Unit) :
    RowAdapter<RankMiniGameViewHolder>(
        { list.size },
        { inflater, parent -> RankMiniGameViewHolder(RankMiniGameBinding.inflate(inflater, parent, false)) },
        { holder, position -> holder.bind(list[position], position, onSelect) },
    )
