/*
 * Shows Renqi items in a RecyclerView where each item's itemType picks the row: game row,
 * load-more footer, empty spacer or default row. updateData either swaps in a fresh list with a
 * full redraw or appends only the tail past the current size, and binding passes data and the
 * listener to game rows alone.
 */
package home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.download.RenqiListener
import app.enums.CardType
import com.tellerel.core.adapters.home.holder.LoadMoreViewHolder
import com.tellerel.core.adapters.home.holder.RenqiHolder
import com.tellerel.core.adapters.home.holder.SimpleHolder
import com.tellerel.core.adapters.home.holder.SpacerViewHolder
import com.tellerel.core.beans.Renqi
import com.tellerel.core.databinding.DefaultBinding
import com.tellerel.core.databinding.EmptyBinding
import com.tellerel.core.databinding.FootBinding
import com.tellerel.core.databinding.RenqiItemBinding

class RenqiMultiTypeAdapter (
    private val dataList: ArrayList<Renqi>,
    private val listener: RenqiListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Each row's type is the itemType stored on its item; footType is the fallback only for
     * positions beyond dataList.
     */
    override fun getItemViewType(position: Int): Int {
        if (position < dataList.size) {
            return dataList[position].itemType
        }
        return CardType.footType.type
    }

    /**
     * Refresh replaces everything; append mode expects data to hold the old items too and adds
     * only the part beyond the current size. Example: with 8 shown, data of 12 adds data[8..11] at
     * index 8 and notifies 4 insertions.
     */
    fun updateData(data : ArrayList<Renqi>, refresh : Boolean) {
        try {
            if (refresh) {
                dataList.clear()
                dataList.addAll(data)
                // When a refresh brings no items, one emptyType entry is added so a spacer row is
                // shown.
                if (data.isEmpty() && dataList.size <= 0) {
                    dataList.add(
                        Renqi(
                            itemType = CardType.emptyType.type
                        )
                    )
                }
                notifyDataSetChanged()
            } else {
                if (data.isEmpty()) {
                    return
                }
                val curSize = dataList.size
                val newSize = data.size - curSize
                // A data list shorter than dataList makes subList throw; the catch logs it and the
                // list is left as it was.
                dataList.addAll(curSize, data.subList(curSize, data.size))
                notifyItemRangeInserted(curSize, newSize)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // RenqiHolder gets the item and listener, without a position; other holders only flush
        // pending bindings.
        when (holder) {
            is RenqiHolder -> {
                holder.bind(dataList[position],listener)
                holder.binding.executePendingBindings()
            }

            is LoadMoreViewHolder -> {
                holder.binding.executePendingBindings()
            }

            is SimpleHolder -> {
                holder.binding.executePendingBindings()
            }
            is SpacerViewHolder -> {
                holder.binding.executePendingBindings()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Unknown view types fall through to SimpleHolder with the default layout.
        return when (viewType) {
            CardType.gameType.type -> { //热度
                RenqiHolder(
                    RenqiItemBinding.inflate(
                        inflater, parent, false
                    )
                )
            }

            CardType.footType.type -> {
                LoadMoreViewHolder(
                    FootBinding.inflate(
                        inflater, parent, false
                    )
                )
            }
            CardType.emptyType.type -> {
                SpacerViewHolder(
                    EmptyBinding.inflate(
                        inflater, parent, false
                    )
                )
            }

            else ->{
            SimpleHolder(
                DefaultBinding.inflate(
                    inflater, parent, false
                )
            )
        }
        }
    }

}
