/*
 * Shows each MiniGameVo in a MiniGameViewHolder2 row; list is protected so subclasses can change
 * it and add their own row types.
 */
package com.tellerel.core.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.adapters.viewHolder.MiniGameViewHolder2
import com.tellerel.core.beans.MiniGameVo
import com.tellerel.core.databinding.MiniGameBinding

/** A vertical list of mini games; a tap launches the game. */
open class MiniGameListAdapter(protected val list: ArrayList<MiniGameVo>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        MiniGameViewHolder2(MiniGameBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * The as? cast passes over holders of other types, such as a subclass's own rows, and leaves
     * them unbound here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? MiniGameViewHolder2)?.bind(list[position])
    }
}
