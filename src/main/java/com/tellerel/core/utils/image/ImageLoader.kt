/*
 * Static entry points that forward to a private GlideImageLoader. load goes through
 * loadWithLoadingDrawable, and the other three go through loadWithOptionalPlaceholder.
 */
package com.tellerel.core.utils.image

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView

/**
 * 统一图片加载入口，底层使用 Glide。
 */
object ImageLoader {
    /**
     * A separate object from GlideImageLoader.instance; every entry point here uses it.
     */
    private val glideLoader = GlideImageLoader()

    /**
     * 加载图片，未传占位图时使用默认加载图。
     */
    @JvmStatic
    fun load(
        context: Context,
        view: ImageView,
        url: String?,
        placeholder: Drawable? = null
    ) {
        glideLoader.loadWithLoadingDrawable(context, view, url, placeholder)
    }

    @JvmStatic
    fun loadWithPlaceholder(
        context: Context,
        view: ImageView,
        url: String?,
        resPlaceholder: Drawable? = null
    ) {
        // The fixed false means resPlaceholder is never shown: any url, even an empty one, goes
        // straight to Glide with no placeholder.
        glideLoader.loadWithOptionalPlaceholder(context, view, url, resPlaceholder, false)
    }

    /** 简便入口，自动从 view 取得 context。 */
    @JvmStatic
    @JvmOverloads
    fun loadIntoView(view: ImageView, url: String?, placeholder: Drawable? = null) {
        // As in loadWithPlaceholder, the fixed false leaves the placeholder argument without
        // visible effect.
        glideLoader.loadWithOptionalPlaceholder(view.context, view, url, placeholder, false)
    }

    /**
     * 根据 usePlaceholder 决定是否使用占位图。
     */
    @JvmStatic
    fun loadWithPlaceholderFlag(
        view: ImageView,
        url: String?,
        usePlaceholder: Boolean
    ) {
        // Passing null means a true flag falls back to loading_drawable for both empty urls and
        // failed loads.
        glideLoader.loadWithOptionalPlaceholder(view.context, view, url, null, usePlaceholder)
    }
}
