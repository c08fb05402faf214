/*
 * Renders home page sections in a RecyclerView from a list of MainPageVo. Each item's type picks a
 * holder and binding in onCreateViewHolder. onBindViewHolder then checks the item's data against
 * what that holder expects and binds it only when the runtime type matches. The list passed to the
 * constructor is the adapter's own backing store. updateData and removeItem change it in place and
 * then send the matching notify call, so callers should not change that list directly without
 * notifying.
 */
package com.tellerel.core.adapters.home

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import app.download.BannerItemListener
import app.enums.AdType

import com.tellerel.core.adapters.home.holder.BannerViewHolder
import com.tellerel.core.adapters.home.holder.BlockbusterViewHolder
import com.tellerel.core.adapters.home.holder.CategoryListViewHolder
import com.tellerel.core.adapters.home.holder.FunctionRowHolder
import com.tellerel.core.adapters.home.holder.Home648ViewHolder
import com.tellerel.core.adapters.home.holder.LoadMoreViewHolder
import com.tellerel.core.adapters.home.holder.RenqiViewHolder
import com.tellerel.core.adapters.home.holder.SimpleHolder
import com.tellerel.core.adapters.home.holder.SpacerViewHolder
import com.tellerel.core.adapters.home.holder.VideoViewHolder
import com.tellerel.core.beans.BannerItem
import com.tellerel.core.beans.BlockbusterGame
import com.tellerel.core.beans.Category
import com.tellerel.core.beans.Home648Bean
import com.tellerel.core.beans.MainPageVo
import com.tellerel.core.beans.Navigation
import com.tellerel.core.beans.Renqi
import com.tellerel.core.databinding.AdvertBinding
import com.tellerel.core.databinding.BannerBinding
import com.tellerel.core.databinding.DefaultBinding
import com.tellerel.core.databinding.EmptyBinding
import com.tellerel.core.databinding.FootBinding
import com.tellerel.core.databinding.FunctionRowBinding
import com.tellerel.core.databinding.GameCollectionBodyBinding
import com.tellerel.core.databinding.GameCollectionHeaderBinding
import com.tellerel.core.databinding.HotSortBinding
import com.tellerel.core.databinding.ViewKeyGameBinding

class HomeAdapter(
    private val activity: FragmentActivity,
    private val mainPageDataList: ArrayList<MainPageVo>,
    private val listener: BannerItemListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return mainPageDataList.size
    }

    /**
     * The item's raw type is the view type, so it must equal one of the AdType values handled in
     * onCreateViewHolder; any other value renders as SimpleHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return mainPageDataList[position].type
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(data: ArrayList<MainPageVo>, refresh: Boolean) {
        try {
            if (refresh) {
                mainPageDataList.clear()
                mainPageDataList.addAll(data)
                // After clearing, an empty refresh leaves one EMPTY_TYPE row, so the screen shows
                // a SpacerViewHolder instead of nothing.
                if (data.isEmpty() && mainPageDataList.size <= 0) {
                    mainPageDataList.add(MainPageVo(AdType.EMPTY_TYPE.type))
                }
                notifyDataSetChanged()
            } else {
                // An empty append is a no-op and sends no notification.
                if (data.isEmpty()) return
                val startPosition = mainPageDataList.size
                // Example: with 20 rows shown and 30 in data, rows 20 to 29 are inserted at
                // position 20 and size is 10. If data is shorter than the current list, subList
                // throws and the catch below leaves the list unchanged.
                val size = data.size - startPosition
                val list = data.subList(startPosition, data.size)
                mainPageDataList.addAll(startPosition, list)
                notifyItemRangeInserted(startPosition, size)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Position must be in range; removeAt throws otherwise, and nothing here catches it. Notifying
     * after the removal lets RecyclerView shift the later rows down by one.
     */
    fun removeItem(position: Int) {
        this.mainPageDataList.removeAt(position)
        notifyItemRemoved(position)
    }

    /**
     * Dispatches on the holder's class rather than the view type. Each branch binds only if
     * data.data has the expected runtime type. executePendingBindings runs even when binding is
     * skipped, so the row's views update now rather than on the next frame.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = mainPageDataList[position]
        when (holder) {
            is BannerViewHolder -> {
                // The is-check covers only the container; the element type is cast unchecked, so a
                // list of other objects fails later inside bind.
                if (data.data is ArrayList<*>) {
                    @Suppress("unchecked_cast")
                    val banners = data.data as ArrayList<BannerItem>
                    holder.bind(activity, banners, listener)
                }
                holder.binding.executePendingBindings()
            }

            is FunctionRowHolder -> {
                if (data.data is ArrayList<*>) {
                    @Suppress("unchecked_cast")
                    val navList = data.data as ArrayList<Navigation>
                    holder.bind(activity, navList)
                }
                holder.binding.executePendingBindings()
            }

            is Home648ViewHolder -> {
                if (data.data is Home648Bean) {
                    // Only this holder also receives the adapter position.
                    holder.bind(activity, data.data as Home648Bean, position, listener)
                }
                holder.binding.executePendingBindings()
            }

            is BlockbusterViewHolder -> {
                if (data.data is BlockbusterGame) {
                    holder.bind(activity, data.data as BlockbusterGame)
                }
                holder.binding.executePendingBindings()
            }

            is VideoViewHolder -> {
                val renqi = data.data
                if (renqi is Renqi) {
                    // The header title comes from gameCollection and falls back to an empty string
                    // when it is absent.
                    val name = data.gameCollection?.name ?: ""
                    holder.bind(name, renqi, listener)
                }
                holder.binding.executePendingBindings()
            }

            is RenqiViewHolder -> {
                val renqi = data.data
                if (renqi is Renqi) {
                    holder.bind(renqi, listener)
                }
                holder.binding.executePendingBindings()
            }


            is CategoryListViewHolder -> {
                if (data.data is ArrayList<*>) {
                    @Suppress("unchecked_cast")
                    val categories = data.data as ArrayList<Category>
                    holder.bind(activity, categories)
                }
                holder.binding.executePendingBindings()
            }

            is LoadMoreViewHolder -> holder.binding.executePendingBindings()
            is SimpleHolder -> holder.binding.executePendingBindings()
            is SpacerViewHolder -> holder.binding.executePendingBindings()
        }
    }

    /**
     * Each view type maps to one binding and holder class. Views are inflated with attachToParent
     * false because RecyclerView attaches them itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            AdType.BANNER.type -> BannerViewHolder(
                BannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            AdType.KONG.type -> FunctionRowHolder(
                FunctionRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            AdType.ADVERT.type -> Home648ViewHolder(
                AdvertBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            AdType.KEY_GAME.type -> BlockbusterViewHolder(
                ViewKeyGameBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            AdType.GAME_COLLECTION_HEADER.type -> VideoViewHolder(
                GameCollectionHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            AdType.GAME_COLLECTION_BODY.type -> RenqiViewHolder(
                GameCollectionBodyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            AdType.HOT_SORT.type -> CategoryListViewHolder(
                HotSortBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            AdType.FOOT_TYPE.type -> LoadMoreViewHolder(
                FootBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            AdType.EMPTY_TYPE.type -> SpacerViewHolder(EmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            else -> SimpleHolder(DefaultBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }
}
