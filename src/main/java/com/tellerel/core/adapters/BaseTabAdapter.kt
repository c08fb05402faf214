package com.tellerel.core.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.adapters.viewHolder.RankMiniGameViewHolder
import com.tellerel.core.beans.RankMiniGameVo
import com.tellerel.core.databinding.RankMiniGameBinding

/** A row of rank tabs; a tap reports the tab's index to [onSelect]. */
open class BaseTabAdapter(
    private val list: ArrayList<RankMiniGameVo>,
    private val onSelect: (Int) -> Unit
) : RecyclerView.Adapter<RankMiniGameViewHolder>() {

    override fun getItemCount() = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RankMiniGameViewHolder(RankMiniGameBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: RankMiniGameViewHolder, position: Int) =
        holder.bind(list[position], position, onSelect)
}
