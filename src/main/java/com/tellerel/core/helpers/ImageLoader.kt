/*
 * Forwards image loads to the utils ImageLoader's loadIntoView.
 */
package com.tellerel.core.helpers

import android.widget.ImageView

object ImageLoader {
    fun load(view: ImageView, url: String?) = com.tellerel.core.utils.image.ImageLoader.loadIntoView(view, url)
}
