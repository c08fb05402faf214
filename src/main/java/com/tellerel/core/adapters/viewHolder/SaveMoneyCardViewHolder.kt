/*
 * Sets the save-money row's text and click target from the giftId and the game's swell_multiple.
 * The text is chosen among three string resources. A tap opens a web page through
 * CommonWebActivity, using a URL read from CacheDao at the moment of the tap.
 */
package com.tellerel.core.adapters.viewHolder

import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.R
import com.tellerel.core.activities.CommonWebActivity
import com.tellerel.core.beans.GameDetailV4
import com.tellerel.core.dao.CacheDao
import com.tellerel.core.databinding.SaveMoneyCardBinding

class SaveMoneyCardViewHolder(private val binding: SaveMoneyCardBinding): RecyclerView.ViewHolder(binding.root) {

    companion object {
        /**
         * 默认为可用省钱卡
         * 0 可用平台币
         */
        private const val DEFAULT_TYPE: Int = 0
    }

    fun bind(gameDetailV4: GameDetailV4, giftId: Int) {
        val context = binding.root.context

        val swellMultiple = gameDetailV4.swell_multiple
        // A giftId of 0 selects the platform-coin text and the platform-coin URL. Any other giftId
        // falls through to the save-money card branches.
        if (giftId == DEFAULT_TYPE){
            binding.text = context.resources.getString(R.string.can_use_platform_coin)
            binding.root.setOnClickListener {
                CommonWebActivity.start(context, CacheDao.getPlatformCoinUrl())
            }
        }else{
            // A swell_multiple such as "2" is inserted into the formatted swell text. An empty
            // value or "0" falls back to the plain save-money card text. Both branches open the
            // cached card's URL, or "" when no card is cached.
            if (swellMultiple.isNotEmpty() && swellMultiple != "0"){
                binding.text = context.resources.getString(R.string.save_money_card_swell_multiple, swellMultiple)
                binding.root.setOnClickListener {
                    val url = CacheDao.getSaveMoneyCard()?.url ?: ""
                    CommonWebActivity.start(context, url)
                }
            }else{
                binding.text = context.resources.getString(R.string.can_use_save_money_card)
                binding.root.setOnClickListener {
                    val url = CacheDao.getSaveMoneyCard()?.url ?: ""
                    CommonWebActivity.start(context, url)
                }
            }
        }
    }
}
