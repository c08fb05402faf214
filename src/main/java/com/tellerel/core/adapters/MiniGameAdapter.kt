/*
 * Builds a horizontal row of MiniGameVo entries, where one flag, fixed for the adapter's life,
 * picks the form of every row. With newHorizontalType true, each row is a MiniGameCardViewHolder;
 * otherwise each is a MiniGameViewHolder3. Only the small form is bound with the listener, while
 * the card is bound with the game alone.
 */
package com.tellerel.core.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.download.MiniGameListener
import com.tellerel.core.adapters.viewHolder.MiniGameCardViewHolder
import com.tellerel.core.adapters.viewHolder.MiniGameViewHolder3
import com.tellerel.core.beans.MiniGameVo
import com.tellerel.core.databinding.MiniGameCardBinding
import com.tellerel.core.databinding.MiniGameItemBinding

/** A horizontal row of mini games: large cards for the new-games row, else small items whose taps go to [listener]. */
class MiniGameAdapter(
    private val list: ArrayList<MiniGameVo>,
    private val newHorizontalType: Boolean,
    private val listener: MiniGameListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Short form for the small-item row, with newHorizontalType false.
     */
    constructor(list: ArrayList<MiniGameVo>, listener: MiniGameListener) : this(list, false, listener)

    override fun getItemCount() = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (newHorizontalType) MiniGameCardViewHolder(MiniGameCardBinding.inflate(inflater, parent, false))
        else MiniGameViewHolder3(MiniGameItemBinding.inflate(inflater, parent, false))
    }

    /**
     * Dispatch is by holder class, which matches what onCreateViewHolder made; viewType plays no
     * part, since the flag alone decides.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MiniGameCardViewHolder -> holder.bind(list[position])
            is MiniGameViewHolder3 -> holder.bind(list[position], listener)
        }
    }
}
