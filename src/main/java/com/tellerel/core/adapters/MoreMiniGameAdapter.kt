package com.tellerel.core.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.R
import com.tellerel.core.beans.MiniGameVo

/** The paged mini-game list (MoreMiniGameActivity): game rows, and an end line where a row's type is END_LINE. */
class MoreMiniGameAdapter(list: ArrayList<MiniGameVo>) : MiniGameListAdapter(list) {
    object ItemTypes {
        const val END_LINE = 1

        fun defaultItemType(): Int = 0
    }

    override fun getItemViewType(position: Int) = list[position].itemType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == ItemTypes.END_LINE) {
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_end_line, parent, false)) {}
        } else super.onCreateViewHolder(parent, viewType)

    /** A refresh replaces the rows, else [data] is appended. */
    fun setData(data: ArrayList<MiniGameVo>, isRefresh: Boolean) {
        if (isRefresh) list.clear()
        list.addAll(data)
        notifyDataSetChanged()
    }
}
