package com.tellerel.core.adapters

import app.download.CommentActionListener
import com.tellerel.core.adapters.viewHolder.ImageViewHolder
import com.tellerel.core.databinding.ItemImageBinding

/** A comment's image grid: a card shows the first three images (the card counts the rest), the detail screen all. */
class CommentImageAdapter(images: ArrayList<String>, isDetail: Boolean, listener: CommentActionListener) :
    RowAdapter<ImageViewHolder>(
        { if (isDetail) images.size else minOf(images.size, 3) },
        { inflater, parent -> ImageViewHolder(ItemImageBinding.inflate(inflater, parent, false)) },
        { holder, position -> holder.bind(images[position], position, images, listener) },
    )
