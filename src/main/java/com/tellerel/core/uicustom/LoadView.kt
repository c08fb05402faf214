/*
 * A LinearLayout that, on construction, adds one ImageView with fixed sizes taken from dp2px of
 * 180 and 340. Glide plays the load_img_icon GIF into that ImageView. DiskCacheStrategy.RESOURCE
 * keeps the decoded resource in Glide's disk cache, so later loads can skip decoding the source
 * again.
 */
package com.tellerel.core.uicustom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.tellerel.core.R
import com.tellerel.core.utils.DensityUtils
import com.rxlife.coroutine.RxLifeScope

class LoadView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) :
    LinearLayout(context, attrs, defStyle) {

    private val viewCache = mutableMapOf<Int, View>()

    fun clearViewCache() {
        viewCache.clear()
    }

    fun getCachedView(id: Int): View? {
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

    init {
        val imageView = ImageView(context).apply {
            layoutParams =
                LayoutParams(
                    DensityUtils.dp2px(context, 180),
                    DensityUtils.dp2px(context, 340)
                )
        }
        // Glide completes the request asynchronously and binds it to the ImageView created above.
        RxLifeScope().launch({
            Glide.with(context).asGif()
                .load(R.drawable.load_img_icon)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView)
        })
        // The image is added during init, so the layout holds it as soon as it is constructed,
        // before the GIF has loaded.
        addView(imageView)
    }
}
