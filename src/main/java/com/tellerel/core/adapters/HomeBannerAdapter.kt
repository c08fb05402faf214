/*
 * Supplies the bannerview library's pages: each page inflates item_home_banner and shows its
 * BannerItem's imageUrl in the bannerImage view through ImageLoader.
 */
package com.tellerel.core.adapters

import com.tellerel.core.R
import com.tellerel.core.beans.BannerItem
import com.tellerel.core.utils.image.ImageLoader
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

/** The home banner's pages: each item's image. */
class HomeBannerAdapter : BaseBannerAdapter<BannerItem>() {

    override fun getLayoutId(viewType: Int) = R.layout.item_home_banner

    override fun bindData(holder: BaseViewHolder<BannerItem>, data: BannerItem, position: Int, pageSize: Int) =
        ImageLoader.loadIntoView(holder.findViewById(R.id.bannerImage), data.imageUrl)
}
