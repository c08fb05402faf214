package com.tellerel.core.utils.image

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.k0_2
import com.bumptech.glide.load.resource.bitmap.m_2
import com.tellerel.core.R
import com.tellerel.core.utils.StringUtils
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.utils.a_2
import app.ui.ContextExtensions

/**
 * 图片加载实现，底层直接使用 Glide。
 */
class GlideImageLoader : ImageEngine {
    /**
     * getInstance always returns the single instance held by Holder, created on first access.
     */
    companion object {
        @JvmStatic
        fun getInstance(): GlideImageLoader = Holder.glideLoader
    }

    private object Holder {
        val glideLoader = GlideImageLoader()
    }

    override fun a(context: Context) {
        Glide.with(context).S()
    }

    override fun b(context: Context) {
        Glide.with(context).U()
    }

    override fun c(context: Context, url: String, imageView: ImageView) {
        // Each engine method here returns without loading when a_2.a(context) is false.
        if (!a_2.a(context)) {
            return
        }
        Glide.with(context)
            .v()
            .load(url)
            .v0(180, 180)
            .F0(0.5f)
            .O0(m_2(), k0_2(8))
            .into(imageView)
    }

    override fun d(context: Context, url: String, imageView: ImageView) {
        if (!a_2.a(context)) {
            return
        }
        Glide.with(context)
            .load(url)
            .v0(200, 200)
            .h()
            .w0(R.drawable.ps_image_placeholder)
            .into(imageView)
    }

    /**
     * Once the check passes, a null context or imageView throws NullPointerException.
     */
    override fun e(context: Context?, imageView: ImageView?, url: String?, maxWidth: Int, maxHeight: Int) {
        if (!a_2.a(context)) {
            return
        }
        Glide.with(context!!)
            .load(url)
            .v0(maxWidth, maxHeight)
            .into(imageView!!)
    }

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        if (!a_2.a(context)) {
            return
        }
        Glide.with(context)
            .load(url)
            .into(imageView)
    }

    /**
     * 加载图片，地址为空时直接显示占位图。
     */
    fun loadWithLoadingDrawable(
        context: Context,
        imageView: ImageView,
        url: String?,
        loadingDrawable: Drawable?
    ) {
        // Skips the load for a finishing or destroyed Activity, since Glide.with rejects a
        // destroyed one. A context with no Activity still loads.
        val activity: Activity? = ContextExtensions.findActivity(context)
        if (activity != null && (activity.isFinishing || activity.isDestroyed)) {
            return
        }
        // The fallback drawable is resolved from the view's context, not the one passed in.
        val safeLoadingDrawable = loadingDrawable ?: ContextCompat.getDrawable(imageView.context, R.drawable.loading_drawable)
        // An empty url never reaches Glide. The drawable is set directly and the method returns.
        if (StringUtils.isEmpty(url)) {
            imageView.setImageDrawable(safeLoadingDrawable)
            return
        }
        Glide.with(context)
            .y()
            .load(url)
            .y(safeLoadingDrawable)
            .x0(safeLoadingDrawable)
            .into(imageView)
    }

    /**
     * 按照需求选择是否使用占位图。
     *
     * - [cacheInGlide] 为 true：使用占位图，地址为空时直接显示占位图。
     * - 为 false：直接交给 Glide 加载，不设置占位图。
     */
    fun loadWithOptionalCache(
        context: Context,
        imageView: ImageView,
        url: String?,
        resPlaceholder: Drawable? = null,
        cacheInGlide: Boolean = false
    ) {
        val activity: Activity? = ContextExtensions.findActivity(context)
        if (activity != null && (activity.isFinishing || activity.isDestroyed)) {
            return
        }
        val placeholder = resPlaceholder ?: ContextCompat.getDrawable(
            imageView.context,
            R.drawable.loading_drawable
        )
        // Only when cacheInGlide is true does an empty url skip Glide and show the placeholder.
        if (StringUtils.isEmpty(url) && cacheInGlide) {
            imageView.setImageDrawable(placeholder)
            return
        }
        // With cacheInGlide false, the url goes to Glide as is, and no placeholder is attached to
        // the request.
        if (!cacheInGlide) {
            Glide.with(context).load(url).into(imageView)
            return
        }
        Glide.with(context)
            .load(url)
            .y(placeholder)
            .x0(placeholder)
            .into(imageView)
    }

    /**
     * Checks a_2.a(context) instead of the Activity state used by the loadWith methods.
     */
    fun loadWithPlaceholderRes(context: Context, url: String, imageView: ImageView) {
        if (!a_2.a(context)) return
        Glide.with(context)
            .load(url)
            .w0(R.drawable.ps_image_placeholder)
            .into(imageView)
    }
}
