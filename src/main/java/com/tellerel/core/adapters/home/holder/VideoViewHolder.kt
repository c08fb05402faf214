/*
 * Binds the header of a game collection with a title, one game's info and a single media slot. The
 * slot shows a video cover if a video URL is present, otherwise a rounded large image, otherwise
 * nothing. Three binding flags tell the layout which case applies, and taps pass the game to the
 * listener.
 */
package com.tellerel.core.adapters.home.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.beans.Renqi
import com.tellerel.core.databinding.GameCollectionHeaderBinding
import com.tellerel.core.utils.CornerImageLoader
import com.tellerel.core.utils.DensityUtils
import com.tellerel.core.utils.VideoPlayerUtils
import app.download.BannerItemListener

// 带视频或大图的游戏推荐ViewHolder
class VideoViewHolder(val binding: GameCollectionHeaderBinding) : RecyclerView.ViewHolder(binding.root) {

    private fun onItemClick(itemClick: BannerItemListener, dataBean: Renqi, v: View) {
        itemClick.onRenqiClick(dataBean)
    }
    
    fun bind(
        title: String,
        dataBean: Renqi,
        listener: BannerItemListener
    ) {
        binding.title = title
        
        // 判断媒体资源
        val hasVideo = !dataBean.video.isNullOrEmpty()
        // Null and empty strings both count as missing.
        val hasImage = !dataBean.image.isNullOrEmpty()
        
        binding.hasMedia = hasVideo || hasImage
        binding.hasVideo = hasVideo
        // Cases: with video and image, hasVideo is true and imageOnly is false; with only an
        // image, imageOnly is true; with neither, hasMedia is false.
        binding.imageOnly = hasImage && !hasVideo
        
        // 设置游戏信息
        binding.info.item = dataBean
        
        // 优先加载视频，没有视频时加载圆角大图
        when {
            hasVideo -> {
                // The image URL is passed along with the video, and it may be null or empty here.
                VideoPlayerUtils.setCover(binding.videoPlayer, dataBean.video, dataBean.image)
            }
            hasImage -> {
                // The corner radius is 10dp, which is 30px at density 3.
                CornerImageLoader.load(binding.bigImg, dataBean.image, DensityUtils.dpToPx(binding.root.context, 10))
            }
        }
        
        // 设置点击监听
        binding.root.setOnClickListener { v ->
            onItemClick(listener, dataBean, v)
        }
    }
}
