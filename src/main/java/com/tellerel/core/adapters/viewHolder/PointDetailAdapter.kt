/*
 * Fills each point-history row with the date and time fields, a two-decimal signed amount and the
 * entry's type name. The sign and colour depend only on the title passed to the adapter, not on
 * the individual item.
 */
package com.tellerel.core.adapters.viewHolder

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellerel.core.R
import com.tellerel.core.beans.PointDetail

class PointDetailAdapter(layout: Int, beans: ArrayList<PointDetail>, val type: Int, val title: CharSequence?) : BaseQuickAdapter<PointDetail, BaseViewHolder>(layout, beans) {
    override fun convert(helper: BaseViewHolder, item: PointDetail) {
            // Only a title exactly equal to 收入 gives a plus sign and the layout's default colour.
            // Any other title, including null, gives a minus sign with black text.
            if (title == "收入") {
                // The amount is formatted to two decimals, so points of 12.5 display as "+12.50".
                val amount = String.format("%.2f", item.points.toDouble())
                helper.setText(R.id.tv1, item.t1 + "  " + item.t2)
                    .setText(R.id.jifen2, "+${amount}")
                    .setText(R.id.tv3, "${item.type_name}")
            } else {
                val amount = String.format("%.2f", item.points.toDouble())
                // The colour is looked up through the adapter's context on each row.
                val color = ContextCompat.getColor(context, R.color.black)
                helper.setText(R.id.tv1, item.t1 + "  " + item.t2)
                    .setText(R.id.jifen2, "-${amount}")
                    .setText(R.id.tv3, "${item.type_name}")
                    .setTextColor(R.id.jifen2, color)
            }
    }
}
