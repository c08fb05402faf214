/*
 * Shows a game's comments as CommentViewHolder cards and turns their actions into two callbacks.
 * setList keeps the raw ListBean items alongside a parallel list of CommentVo copies, so one
 * position indexes both lists. Cards bind the CommentVo and report back through this adapter,
 * which is their CommentActionListener. Like and reply both hand the matching ListBean to
 * onItemClick, and image taps go to onImageClick.
 */
package com.tellerel.core.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.download.CommentActionListener
import com.google.gson.Gson
import com.tellerel.core.adapters.viewHolder.CommentViewHolder
import com.tellerel.core.beans.CommentVo
import com.tellerel.core.beans.GameInfoCommentData
import com.tellerel.core.databinding.ItemCommentBinding
import com.tellerel.core.utils.DensityUtils

/** A game's comment cards; a tap anywhere but the images opens the comment. */
class CommentAdapter : RecyclerView.Adapter<CommentViewHolder>(), CommentActionListener {
    private var items: List<GameInfoCommentData.ListBean> = emptyList()
    private var comments: List<CommentVo> = emptyList()
    private var onItemClick: (GameInfoCommentData.ListBean) -> Unit = {}
    private var onImageClick: (List<String>, Int) -> Unit = { _, _ -> }

    fun setOnItemClick(listener: (GameInfoCommentData.ListBean) -> Unit) {
        onItemClick = listener
    }

    fun setOnImageClick(listener: (List<String>, Int) -> Unit) {
        onImageClick = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: List<GameInfoCommentData.ListBean>) {
        val gson = Gson()
        items = list
        // Each ListBean is written to JSON and read back as a CommentVo, so fields with the same
        // JSON names carry over; both lists keep the same length and order.
        comments = list.map { gson.fromJson(gson.toJson(it), CommentVo::class.java) }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CommentViewHolder(ItemCommentBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: CommentViewHolder, position: Int) {
        val context = holder.itemView.context
        // Two columns take two thirds of the row.
        val imageWidth = (DensityUtils.screenWidth(context) - DensityUtils.dp2px(context, 32)) / 3 * 2
        // Integer math: on a 1080px screen where 32dp is 96px, (1080 - 96) / 3 * 2 = 656px, and
        // the division runs before the multiply.
        holder.bind(comments[position], imageWidth, position, this)
    }

    override fun getItemCount() = comments.size

    /**
     * Like and reply taps are handled the same way: position picks the ListBean from items, and
     * the CommentVo argument is not used.
     */
    override fun onCommentLike(comment: CommentVo, position: Int) = onItemClick(items[position])

    override fun onCommentReply(comment: CommentVo, position: Int) = onItemClick(items[position])

    override fun onCommentImagesClick(images: ArrayList<String>, position: Int) = onImageClick(images, position)
}
