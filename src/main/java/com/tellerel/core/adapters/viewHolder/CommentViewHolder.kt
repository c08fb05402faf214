/*
 * Binds one comment row: the rating, like state, image grid and nested reply list. Each view event
 * is routed to a CommentActionListener. bind seeds the comment's observables before the layout
 * reads them, then builds a fresh image adapter and a fresh reply adapter. It then replaces the
 * item decorations and reassigns the click listeners. Rebinding a recycled holder therefore
 * overwrites all per-comment state captured by the listeners and adapters.
 */
package com.tellerel.core.adapters.viewHolder

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.adapters.CommentImageAdapter
import com.tellerel.core.adapters.CommentReplyAdapter
import com.tellerel.core.beans.CommentVo
import com.tellerel.core.databinding.ItemCommentBinding
import com.tellerel.core.utils.DensityUtils
import spacing.ItemSpaceDecoration
import decoration.GridSpacingDecoration
import app.download.CommentActionListener

class CommentViewHolder(val binding: ItemCommentBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(
        commentVo: CommentVo,
        imageWidth: Int,
        position: Int,
        listener: CommentActionListener
    ) {
        binding.comment = commentVo
        // The observable like state and count are reset from the server fields on every bind, so
        // local toggles on a previous binding do not carry over.
        commentVo.likeCommentObservable.set(commentVo.is_like == 1)
        commentVo.likeNumberObservable.set(commentVo.like_num)
        binding.imageLayout.setComment(commentVo)
        // A point value that cannot be converted yields a zero-star rating instead of an error.
        binding.ratingBar.rating = parseScore(commentVo)

        setupImages(commentVo, imageWidth, listener)
        setupReplies(commentVo) { listener.onCommentLike(commentVo, position) }
        setupClickListeners(commentVo, position, listener)
    }

    /**
     * Any exception thrown by the conversion is printed and swallowed, and 0f is returned, so bind
     * always completes.
     */
    private fun parseScore(commentVo: CommentVo): Float {
        return try {
            commentVo.point.toFloat()
        } catch (e: Exception) {
            e.printStackTrace()
            0f
        }
    }

    private fun setupImages(commentVo: CommentVo, imageWidth: Int, listener: CommentActionListener) {
        // Fewer than three images gives two columns, and three or more gives three. For example,
        // two images use two columns at imageWidth, while five images use three columns at
        // MATCH_PARENT.
        val spanCount = if (commentVo.images.size < 3) 2 else 3
        setImageWidth(spanCount, imageWidth)

        val imageAdapter = CommentImageAdapter(commentVo.images, false, listener)
        val layoutManager = GridLayoutManager(binding.root.context, spanCount)
        // The prefetch count matches the span count, so one full row of images can be prepared
        // ahead.
        layoutManager.setInitialPrefetchItemCount(spanCount)
        binding.imageLayout.rvImages.layoutManager = layoutManager
        binding.imageLayout.rvImages.adapter = imageAdapter

        // Change animations are set to zero duration, so updates to the images appear without a
        // cross-fade.
        binding.imageLayout.rvImages.itemAnimator?.changeDuration = 0
        binding.imageLayout.rvImages.setItemViewCacheSize(spanCount)

        // 清除现有装饰并添加新的装饰
        val decorationCount = binding.imageLayout.rvImages.itemDecorationCount
        for (i in 0 until decorationCount) {
            binding.imageLayout.rvImages.removeItemDecorationAt(i)
        }

        // Spacing is converted from dp to pixels so the gaps scale with screen density.
        val topSpace = DensityUtils.dp2px(binding.root.context, 2)
        val bottomSpace = DensityUtils.dp2px(binding.root.context, 4)
        binding.imageLayout.rvImages.addItemDecoration(
            ItemSpaceDecoration(topSpace, topSpace, bottomSpace, spanCount)
        )
    }

    private fun setImageWidth(spanCount: Int, imageWidth: Int) {
        // A 3-column grid fills the parent width, while 2-column grids are held to the caller's
        // imageWidth.
        binding.imageLayout.rvImages.layoutParams.width = if (spanCount >= 3) ViewGroup.LayoutParams.MATCH_PARENT else imageWidth
    }

    private fun setupReplies(commentVo: CommentVo, listener: () -> Unit) {
        // A missing reply list becomes an empty list, so the adapter always receives a non-null
        // collection.
        val replies = commentVo.son_list ?: arrayListOf()
        // The comment author's name is handed to the reply adapter together with the replies.
        val adapter = CommentReplyAdapter(commentVo.user_name, replies, listener)
        val layoutManager = LinearLayoutManager(binding.root.context)
        layoutManager.setInitialPrefetchItemCount(2)
        binding.rvReply.layoutManager = layoutManager
        binding.rvReply.adapter = adapter

        binding.rvReply.itemAnimator?.changeDuration = 0
        binding.rvReply.setItemViewCacheSize(2)

        // 清除现有装饰并添加新的装饰
        val decorationCount = binding.rvReply.itemDecorationCount
        for (i in 0 until decorationCount) {
            binding.rvReply.removeItemDecorationAt(i)
        }

        // 8 dp of spacing is passed to the decoration in two of its six slots, and zero is passed
        // in the rest.
        val space = DensityUtils.dp2px(binding.root.context, 8)
        binding.rvReply.addItemDecoration(
            GridSpacingDecoration(0, 0, 0, space, 0, space)
        )
    }

    /**
     * setOnClickListener keeps only one listener per view, so each bind replaces the previous
     * listeners and their captured commentVo and position.
     */
    private fun setupClickListeners(commentVo: CommentVo, position: Int, listener: CommentActionListener) {
        binding.imageLayout.imageContainer.setOnClickListener {
            onImagesClick(commentVo, listener, it)
        }

        binding.root.setOnClickListener {
            onCommentClick(listener, commentVo, position, it)
        }

        binding.replyButton.setOnClickListener {
            onReplyButtonClick(listener, commentVo, position, it)
        }

        binding.likeView.setOnClickListener {
            listener.onCommentLike(commentVo, position)
        }
    }

    /**
     * The whole image container opens the viewer at index 0. With no images, the tap does nothing.
     */
    private fun onImagesClick(commentVo: CommentVo, listener: CommentActionListener, view: View) {
        if (commentVo.images.isNotEmpty()) {
            listener.onCommentImagesClick(commentVo.images, 0)
        }
    }

    private fun onCommentClick(listener: CommentActionListener, commentVo: CommentVo, position: Int, view: View) {
        listener.onCommentLike(commentVo, position)
    }

    /**
     * The reply button passes the comment and its adapter position to the listener.
     */
    private fun onReplyButtonClick(listener: CommentActionListener, commentVo: CommentVo, position: Int, view: View) {
        listener.onCommentReply(commentVo, position)
    }
}
