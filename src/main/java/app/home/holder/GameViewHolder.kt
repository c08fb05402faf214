package app.home.holder

import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.beans.GameList
import com.tellerel.core.databinding.GameItemBinding

/** A game row of the category lists; the sort list uses the same row. */
class GameViewHolder(val binding: GameItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: GameList) {
        binding.game = item
    }
}

typealias SortViewHolder = GameViewHolder
