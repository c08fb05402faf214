/*
 * Binds a fixed list of Renqi items into rows, handing each holder its item and the shared
 * listener; the adapter never changes the list.
 */
package home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.download.BannerItemListener
import com.tellerel.core.adapters.home.holder.RenqiViewHolder
import com.tellerel.core.beans.Renqi
import com.tellerel.core.databinding.GameCollectionBodyBinding

class RenqiAdapter(private val gameList: List<Renqi>, val listener: BannerItemListener)  : RecyclerView.Adapter<RenqiViewHolder>() {
    override fun getItemCount(): Int {
        return gameList.size
    }

    override fun onBindViewHolder(holder: RenqiViewHolder, position: Int) {
        holder.bind(gameList[position], listener)
        // Applies the binding now rather than on the next frame, so a recycled row does not
        // briefly show the previous item.
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RenqiViewHolder {
        return RenqiViewHolder(GameCollectionBodyBinding.inflate(
            LayoutInflater.from(parent.context), parent, false))
    }

}
