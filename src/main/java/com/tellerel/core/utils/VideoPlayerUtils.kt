/*
 * Prepares a video player with its URL and a cover image loaded through ImageLoader.
 */
package com.tellerel.core.utils

import android.widget.ImageView
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.tellerel.core.utils.image.ImageLoader

object VideoPlayerUtils {
    /** Sets [player] up with [videoUrl], showing [coverUrl] until it plays. */
    fun setCover(player: StandardGSYVideoPlayer, videoUrl: String?, coverUrl: String?) {
        // The true asks the player to cache the video while it plays; the null leaves the title
        // unset.
        player.setUp(videoUrl, true, null)
        // A new cover view on each call, centre-cropped so the image fills the player's frame.
        val cover = ImageView(player.context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        ImageLoader.loadIntoView(cover, coverUrl)
        player.setThumbImageView(cover)
    }
}
