/*
 * Makes a pager loop by claiming Int.MAX_VALUE pages and mapping each position onto the images by
 * its remainder.
 */
package com.tellerel.core.adapters

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

/** Endless pages cycling through the tip images. */
class TipsPagerAdapter(private val images: List<Int>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * images must not be empty, because onBindViewHolder divides by images.size.
     */
    override fun getItemCount(): Int = Int.MAX_VALUE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(ImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.FIT_CENTER
        }) {}

    /**
     * For example, with 3 images, position 7 shows images[7 % 3] = images[1].
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as ImageView).setImageResource(images[position % images.size])
    }
}
