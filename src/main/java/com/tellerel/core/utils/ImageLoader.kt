/*
 * Forwards to the image package's ImageLoader.loadIntoView, so both entry points load images the
 * same way.
 */
package com.tellerel.core.utils

import android.widget.ImageView

object ImageLoader {
    fun loadImage(view: ImageView, url: String?) = com.tellerel.core.utils.image.ImageLoader.loadIntoView(view, url)
}
