/*
 * Renders a NormalTag as a chip. It sets the chip's layout size and name, then draws a
 * GradientDrawable background loaded from resources.
 */
package com.tellerel.core.adapters.viewHolder

import android.graphics.drawable.GradientDrawable
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.R
import com.tellerel.core.beans.NormalTag
import com.tellerel.core.databinding.TagBinding
import app.ui.ResourceExtensions
import resources.DrawableResources

class TagViewHolder(private val binding: TagBinding) : RecyclerView.ViewHolder(binding.root){

    fun bind(tag: NormalTag) {
        val context = binding.root.context
        // The width follows the text while the height is fixed at dp_22.
        val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, ResourceExtensions.getDimensionPixelSize(R.dimen.dp_22, context))
        // New layout params are assigned on every bind, replacing whatever the recycled view had.
        binding.root.layoutParams = layoutParams
        binding.name = tag.name
        // The cast requires game_intro_label_text to inflate to a GradientDrawable. Any other
        // drawable type throws ClassCastException here.
        val background = DrawableResources.getDrawable(context, R.drawable.game_intro_label_text) as GradientDrawable
        binding.background.setImageDrawable(background)
    }
}
