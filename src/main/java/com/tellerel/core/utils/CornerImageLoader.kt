package com.tellerel.core.utils

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

object CornerImageLoader {
    /** Loads [url] cropped to the view with corners of [radius] px. */
    fun load(view: ImageView, url: String?, radius: Int) {
        Glide.with(view).load(url).transform(CenterCrop(), RoundedCorners(radius)).into(view)
    }
}
