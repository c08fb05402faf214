/*
 * Shows one tab of the points mall as a plain RecyclerView. onCreateView builds a GoodsAdapter,
 * asks PointApi for the goods of the kind stored by newInstance, and fills the adapter when the
 * answer arrives. Each row shows the item's image, its name and a formatted points price.
 */
package com.tellerel.core.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellerel.core.R
import com.tellerel.core.beans.MallGoods
import com.tellerel.core.impls.PointApi
import com.tellerel.core.utils.image.ImageLoader

/** One tab of the points mall: the goods of its kind (0 physical, 1 virtual). */
class MallGoodsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val goods = GoodsAdapter()
        // A null answer leaves the list empty. requireArguments throws for an instance not made by
        // newInstance.
        PointApi.getMallGoods(requireArguments().getInt(KEY_KIND)) { it?.let(goods::setList) }
        return RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = goods
        }
    }

    private class GoodsAdapter : BaseQuickAdapter<MallGoods, BaseViewHolder>(R.layout.item_mall_goods) {
        override fun convert(holder: BaseViewHolder, item: MallGoods) {
            ImageLoader.loadIntoView(holder.getView<ImageView>(R.id.image), item.img)
            holder.setText(R.id.name, item.name)
                .setText(R.id.points, context.getString(R.string.mall_goods_points, item.points))
        }
    }

    companion object {
        private const val KEY_KIND = "kind"

        /**
         * The kind is kept in the arguments so that a fragment the system re-creates loads the
         * same tab.
         */
        fun newInstance(kind: Int): Fragment = MallGoodsFragment().apply { arguments = bundleOf(KEY_KIND to kind) }
    }
}
