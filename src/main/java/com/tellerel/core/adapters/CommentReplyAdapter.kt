/*
 * Lists a comment's replies in one of two modes, fixed by which public constructor is used,
 * because a null or non-null listener picks the holder type for every row. The first constructor
 * makes short lines, each bound with the comment's user name and onClick. The second makes detail
 * rows, which get leftPx of start padding and are bound with userName and the listener. The
 * caller's ArrayList is stored as-is and changed in place by update and removeItem.
 */
package com.tellerel.core.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ObservableField
import androidx.recyclerview.widget.RecyclerView
import app.download.CommentReplyActionListener
import com.tellerel.core.adapters.viewHolder.CommentReplyViewHolder
import com.tellerel.core.adapters.viewHolder.CommentReplyViewHolder2
import com.tellerel.core.beans.CommentReplyVo
import com.tellerel.core.databinding.CommentReplyBinding
import com.tellerel.core.databinding.ItemCommentReplyBinding

/**
 * Replies in two forms: the short lines under a comment card (any tap runs onClick), and the
 * detail screen's rows, indented by leftPx, whose actions go to the listener.
 */
class CommentReplyAdapter private constructor(
    private val list: ArrayList<CommentReplyVo>,
    private val commentUserName: String,
    private val onClick: () -> Unit,
    private val leftPx: Int,
    private val userName: ObservableField<String>?,
    private val listener: CommentReplyActionListener?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Short-line mode: no listener, no indent, no userName.
     */
    constructor(commentUserName: String, list: ArrayList<CommentReplyVo>, onClick: () -> Unit) :
            this(list, commentUserName, onClick, 0, null, null)

    /**
     * Detail mode: userName and listener are non-null here, which is what lets onBindViewHolder
     * unwrap them with !!.
     */
    constructor(
        activity: Activity, list: ArrayList<CommentReplyVo>, leftPx: Int, userName: ObservableField<String>,
        listener: CommentReplyActionListener
    ) : this(list, "", {}, leftPx, userName, listener)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // A null listener marks short-line mode.
        if (listener == null) return CommentReplyViewHolder(ItemCommentReplyBinding.inflate(inflater, parent, false))
        return CommentReplyViewHolder2(CommentReplyBinding.inflate(inflater, parent, false)).apply {
            // Only the start padding changes; top, end and bottom keep the layout's values.
            itemView.setPaddingRelative(leftPx, itemView.paddingTop, itemView.paddingEnd, itemView.paddingBottom)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder class, which onCreateViewHolder chose from listener, decides which bind runs.
        when (holder) {
            is CommentReplyViewHolder -> holder.bind(commentUserName, list[position], onClick)
            is CommentReplyViewHolder2 -> holder.bind(list[position], position, userName!!, listener!!)
        }
    }

    override fun getItemCount(): Int = list.size

    /** Replaces the rows with [replies], or appends them. */
    @SuppressLint("NotifyDataSetChanged")
    fun update(replies: List<CommentReplyVo>, replace: Boolean) {
        // With replace false, replies are added after the current rows, as when loading another
        // page.
        if (replace) list.clear()
        list.addAll(replies)
        notifyDataSetChanged()
    }

    fun removeItem(position: Int) {
        list.removeAt(position)
        // For example, removing row 2 of 5 animates that row out and then rebinds rows 2 and 3,
        // since list.size - position = 4 - 2 = 2.
        notifyItemRemoved(position)
        // Later rows move up one: rebind them so their callbacks carry the new positions.
        notifyItemRangeChanged(position, list.size - position)
    }
}
