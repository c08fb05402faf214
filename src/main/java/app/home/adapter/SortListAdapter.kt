/*
 * Shows GameList entries in a RecyclerView; every position uses the same GameItemBinding layout,
 * bound through SortViewHolder.
 */
package app.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.home.holder.SortViewHolder
import com.tellerel.core.beans.GameList
import com.tellerel.core.databinding.GameItemBinding

class SortListAdapter(private val sortList: ArrayList<GameList>) :
        RecyclerView.Adapter<SortViewHolder>() {

    override fun getItemCount(): Int {
        return sortList.size
    }

    override fun onBindViewHolder(holder: SortViewHolder, position: Int) {

            val sortItem =  sortList[position]
            holder.bind(sortItem)
            // Running pending bindings immediately lets the row show the new item in this pass
            // rather than on a later frame.
            holder.binding.executePendingBindings()

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SortViewHolder {

        val binding = GameItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SortViewHolder(binding)

    }
}
