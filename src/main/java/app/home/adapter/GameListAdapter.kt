/*
 * Backs a mixed RecyclerView of GameList entries, where each entry's itemType field picks its row
 * layout: a game card, a load-more footer, an empty placeholder or a default row. updateData
 * either replaces the whole list on refresh or appends only the tail of a fuller list. After
 * either change it makes the matching notify call so the view stays in step.
 */
package app.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.enums.CardType
import app.home.holder.GameViewHolder
import com.tellerel.core.adapters.home.holder.LoadMoreViewHolder
import com.tellerel.core.adapters.home.holder.SimpleHolder
import com.tellerel.core.adapters.home.holder.SpacerViewHolder
import com.tellerel.core.beans.GameList
import com.tellerel.core.databinding.DefaultBinding
import com.tellerel.core.databinding.EmptyBinding
import com.tellerel.core.databinding.FootBinding
import com.tellerel.core.databinding.GameItemBinding

class GameListAdapter(private val gameList: ArrayList<GameList>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return gameList.size
    }

    /**
     * The stored itemType is returned as the view type, so onCreateViewHolder receives the same
     * CardType values.
     */
    override fun getItemViewType(position: Int): Int {
        return gameList[position].itemType
    }

    fun updateData(data: ArrayList<GameList>, isRefresh: Boolean) {
        try {
            if (isRefresh) {
                gameList.clear()
                gameList.addAll(data)
                // After addAll the list size equals data.size, so an empty refresh leaves a single
                // emptyType item that renders as the placeholder row.
                if (data.isEmpty() && gameList.size <= 0) {
                    gameList.add(GameList(itemType = CardType.emptyType.type))
                }
                notifyDataSetChanged()
            } else {
                if (data.isEmpty()) {
                    return
                }
                // data holds the whole list; only the new tail is appended
                val start = gameList.size
                // For example, with 20 rows shown and data of 30, start is 20 and count is 10, so
                // data[20..29] is appended and rows 20 to 29 are announced.
                val count = data.size - start
                gameList.addAll(start, data.subList(start, data.size))
                notifyItemRangeInserted(start, count)
            }
        } catch (e: Exception) {
            // If data is shorter than the current list, subList throws before anything is added,
            // and the exception is caught here with the list unchanged.
            e.printStackTrace()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {

            is GameViewHolder -> {
                val gameItem = gameList[position]
                holder.bind(gameItem)
                holder.binding.executePendingBindings()
            }

            is LoadMoreViewHolder -> holder.binding.executePendingBindings()
            is SimpleHolder -> holder.binding.executePendingBindings()

            is SpacerViewHolder -> holder.binding.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)

        if (viewType == CardType.gameType.type) {
            val binding = GameItemBinding.inflate(inflater, parent, false)
            return GameViewHolder(binding)
        }

        if (viewType == CardType.footType.type) {
            val binding = FootBinding.inflate(inflater, parent, false)
            return LoadMoreViewHolder(binding)
        }
        if (viewType == CardType.emptyType.type) {

            val binding = EmptyBinding.inflate(inflater, parent, false)
            return SpacerViewHolder(binding)
        }

        // Any view type not matched above falls back to a plain DefaultBinding row.
        val binding = DefaultBinding.inflate(inflater, parent, false)
        return SimpleHolder(binding)

    }
}
