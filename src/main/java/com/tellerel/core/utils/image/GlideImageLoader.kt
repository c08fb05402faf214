/*
 * Implements the picture selector's ImageEngine on top of Glide and adds loading helpers used by
 * ImageLoader. The companion exposes one shared object both as getInstance() and as the field
 * instance. Engine methods skip work when ActivityCompatHelper.assertValidRequest rejects the
 * context. The loadWith helpers instead stop only when the context resolves to an Activity that is
 * finishing or destroyed. When no drawable is given, they fall back to loading_drawable.
 */
package com.tellerel.core.utils.image

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.tellerel.core.R
import com.tellerel.core.utils.StringUtils
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.utils.ActivityCompatHelper
import app.ui.ContextExtensions.findActivity

/**
 * 图片加载实现，底层直接使用 Glide。
 */
class GlideImageLoader : ImageEngine {
    companion object {
        @JvmStatic
        fun getInstance(): GlideImageLoader = Holder.glideLoader

        @JvmField
        val instance: GlideImageLoader = Holder.glideLoader
    }

    /**
     * Both companion members return this single glideLoader object.
     */
    private object Holder {
        val glideLoader = GlideImageLoader()
    }

    /**
     * Pause and resume go to the RequestManager that Glide.with(context) returns, so they affect
     * requests tied to that context.
     */
    override fun pauseRequests(context: Context) {
        Glide.with(context).pauseRequests()
    }

    override fun resumeRequests(context: Context) {
        Glide.with(context).resumeRequests()
    }

    override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) {
        // Each engine method here returns without loading when assertValidRequest(context) is false.
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context)
            .asBitmap()
            .load(url)
            .override(180, 180)
            .sizeMultiplier(0.5f)
            .transform(CenterCrop(), RoundedCorners(8))
            .into(imageView)
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        // Grid cells decode at 200x200, are center-cropped, and show ps_image_placeholder until
        // the image arrives.
        Glide.with(context)
            .load(url)
            .override(200, 200)
            .centerCrop()
            .placeholder(R.drawable.ps_image_placeholder)
            .into(imageView)
    }

    override fun loadImage(context: Context?, imageView: ImageView?, url: String?, maxWidth: Int, maxHeight: Int) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        // context and imageView must be non-null here, since the !! operators throw otherwise;
        // maxWidth and maxHeight bound the decoded size.
        Glide.with(context!!)
            .load(url)
            .override(maxWidth, maxHeight)
            .into(imageView!!)
    }

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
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
        val activity: Activity? = context.findActivity()
        // When findActivity yields null, for example for a non-Activity context, loading still
        // proceeds.
        if (activity != null && (activity.isFinishing || activity.isDestroyed)) {
            return
        }
        // A given drawable takes precedence; otherwise loading_drawable is resolved from the
        // view's context. The result serves as both placeholder and error image.
        val safeLoadingDrawable = loadingDrawable ?: ContextCompat.getDrawable(imageView.context, R.drawable.loading_drawable)
        // For an empty url the drawable is set directly and Glide is not called at all.
        if (StringUtils.isEmpty(url)) {
            imageView.setImageDrawable(safeLoadingDrawable)
            return
        }
        Glide.with(context)
            .asDrawable()
            .load(url)
            .error(safeLoadingDrawable)
            .placeholder(safeLoadingDrawable)
            .into(imageView)
    }

    /**
     * 按照需求选择是否使用占位图。
     *
     * - [usePlaceholder] 为 true：使用占位图，地址为空时直接显示占位图。
     * - 为 false：直接交给 Glide 加载，不设置占位图。
     */
    fun loadWithOptionalPlaceholder(
        context: Context,
        imageView: ImageView,
        url: String?,
        resPlaceholder: Drawable? = null,
        usePlaceholder: Boolean = false
    ) {
        val activity: Activity? = context.findActivity()
        if (activity != null && (activity.isFinishing || activity.isDestroyed)) {
            return
        }
        val placeholder = resPlaceholder ?: ContextCompat.getDrawable(
            imageView.context,
            R.drawable.loading_drawable
        )
        // Only when usePlaceholder is true does an empty url skip Glide and show the placeholder.
        if (StringUtils.isEmpty(url) && usePlaceholder) {
            imageView.setImageDrawable(placeholder)
            return
        }
        // With usePlaceholder false, the url goes to Glide as is, and no placeholder is attached to
        // the request.
        if (!usePlaceholder) {
            Glide.with(context).load(url).into(imageView)
            return
        }
        // Reached only with usePlaceholder true and a non-empty url, so the placeholder covers
        // both loading and failure.
        Glide.with(context)
            .load(url)
            .error(placeholder)
            .placeholder(placeholder)
            .into(imageView)
    }

    /**
     * Checks assertValidRequest(context) instead of the Activity state used by the loadWith methods.
     */
    fun loadWithPlaceholderRes(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return
        Glide.with(context)
            .load(url)
            .placeholder(R.drawable.ps_image_placeholder)
            .into(imageView)
    }
}
