/*
 * Shows one image in a comment gallery. A tap reports the full image list and this image's index
 * to the listener, so a viewer can open at the tapped picture.
 */
package com.tellerel.core.adapters.viewHolder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.databinding.ItemImageBinding
import app.download.CommentActionListener

class ImageViewHolder(val binding: ItemImageBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * For example, a tap on the row bound at position 2 calls onCommentImagesClick(imageList, 2).
     */
    fun bind(picUrl: String, position: Int, imageList: ArrayList<String>, listener: CommentActionListener) {
        binding.picUrl = picUrl

        binding.root.setOnClickListener {
            onImageClick(listener, imageList, position, it)
        }
    }

    private fun onImageClick(
        listener: CommentActionListener,
        imageList: ArrayList<String>,
        position: Int,
        view: View
    ) {
        listener.onCommentImagesClick(imageList, position)
    }
}
