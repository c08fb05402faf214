/*
 * Top-level function form of ImageLoader.load.
 */
package com.tellerel.core.utils.image

import android.content.Context
import android.widget.ImageView

fun loadImage(context: Context, view: ImageView, url: String?) = ImageLoader.load(context, view, url)
