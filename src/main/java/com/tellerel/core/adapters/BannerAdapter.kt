/*
 * Pages a game's banner in a RecyclerView. Position 0 holds the video player when videoUrl is
 * non-empty, and the drawables follow it, so every image index is offset by videoCount. A
 * main-thread Handler reposts scrollNext every INTERVAL ms while the list is attached and lock is
 * false. Callers drive the loop with startAutoScroll and stopAutoScroll, and release stops it and
 * frees the last bound player. The AtomicBoolean lock, also handed out by scrollLock, is set when
 * the user taps the video, and that ends the loop.
 */
package com.tellerel.core.adapters

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.tellerel.core.utils.image.ImageLoader
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The game-detail banner: the video page (when there is a video) and then the loaded images, one
 * page each. Auto-scroll moves to the next image every few seconds; starting the video holds the
 * scroll lock.
 */
class BannerAdapter(
    private val drawables: ArrayList<Drawable>,
    private val videoUrl: String?,
    private val videoImg: String?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class ImageViewHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    class VideoViewHolder(val player: StandardGSYVideoPlayer) : RecyclerView.ViewHolder(player)

    /**
     * Once true, scrollNext stops rescheduling itself; only code holding it through scrollLock()
     * can clear it.
     */
    private val lock = AtomicBoolean(false)
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Set in onAttachedToRecyclerView; while it is null, scrollNext returns at once.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * The last bound video player, kept so release() can free it.
     */
    private var player: StandardGSYVideoPlayer? = null
    private var onImageClick: (View, Int) -> Unit = { _, _ -> }
    private var onShowList: () -> Unit = {}
    /**
     * Either 0 or 1: a null or empty videoUrl means there is no video page.
     */
    private val videoCount get() = if (videoUrl.isNullOrEmpty()) 0 else 1

    private val scrollNext = object : Runnable {
        override fun run() {
            // Returning here also ends the loop, because the repost below is skipped; paging
            // resumes only after another startAutoScroll.
            val list = recyclerView?.takeIf { !lock.get() } ?: return
            val current = (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            // Wraps to the first image, not to the video: with a video and 3 images (itemCount 4),
            // page 3 moves to videoCount = 1, and without a video it moves to 0.
            list.smoothScrollToPosition(if (current + 1 < itemCount) current + 1 else videoCount)
            handler.postDelayed(this, INTERVAL)
        }
    }

    fun setOnImageClickListener(listener: (View, Int) -> Unit) {
        onImageClick = listener
    }

    fun setOnShowListListener(listener: () -> Unit) {
        onShowList = listener
    }

    fun scrollLock(): AtomicBoolean = lock

    /**
     * The adapter position of the first image, or null when there are no images.
     */
    fun imagePosition(): Int? = if (drawables.isEmpty()) null else videoCount

    fun videoPosition(): Int? = if (videoCount == 0) null else 0

    fun startAutoScroll() {
        // Removing the pending callback first keeps at most one scrollNext queued, so repeated
        // calls don't speed up the paging.
        stopAutoScroll()
        handler.postDelayed(scrollNext, INTERVAL)
    }

    fun stopAutoScroll() = handler.removeCallbacks(scrollNext)

    fun release() {
        stopAutoScroll()
        player?.release()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun getItemCount(): Int = videoCount + drawables.size

    override fun getItemViewType(position: Int): Int = if (position < videoCount) VIDEO else IMAGE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val params = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        if (viewType == VIDEO) return VideoViewHolder(StandardGSYVideoPlayer(parent.context).apply { layoutParams = params })
        return ImageViewHolder(ImageView(parent.context).apply {
            layoutParams = params
            scaleType = ImageView.ScaleType.CENTER_CROP
        })
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Runs on every bind, not just once.
        onShowList()
        when (holder) {
            is VideoViewHolder -> {
                player = holder.player
                holder.player.setUp(videoUrl, true, "")
                holder.player.setThumbImageView(ImageView(holder.player.context).apply {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    ImageLoader.loadIntoView(this, videoImg)
                })
                holder.player.setOnClickListener {
                    // The lock is set before play so that auto-scroll can't page away from a
                    // playing video.
                    lock.set(true)
                    holder.player.startPlayLogic()
                }
            }
            is ImageViewHolder -> {
                // position - videoCount maps the adapter position back to the drawable index; with
                // a video, position 2 shows drawables[1], and the click listener gets that same
                // index 1.
                holder.image.setImageDrawable(drawables[position - videoCount])
                holder.image.setOnClickListener { onImageClick(it, position - videoCount) }
            }
        }
    }

    private companion object {
        const val VIDEO = 1
        const val IMAGE = 2
        const val INTERVAL = 3000L
    }
}
