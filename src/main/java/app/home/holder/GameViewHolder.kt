package app.home.holder

import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.beans.GameList
import com.tellerel.core.databinding.GameItemBinding
import com.tellerel.core.utils.LoginUtils

/** A game row of the category lists (a tap opens the game); the sort list uses the same row. */
class GameViewHolder(val binding: GameItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: GameList) {
        binding.game = item
        binding.root.setOnClickListener { LoginUtils.openGameDetail(it.context, item.id.toString()) }
    }
}

typealias SortViewHolder = GameViewHolder
