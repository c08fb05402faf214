/*
 * A NestedScrollView that scrolls only vertically and passes each scroll change to an optional
 * ProgressListener as a float progress value. It also keeps a cache of child views looked up by
 * id. The listener is optional and can be replaced or cleared with null at any time.
 */
package com.tellerel.core.uicustom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.widget.NestedScrollView
import app.download.ProgressListener

class AnimationNestedScrollView : NestedScrollView {

    private val viewCache = mutableMapOf<Int, View>()

    fun clearViewCache() {
        viewCache.clear()
    }

    fun getCachedView(id: Int): View? {
        // The cached entry is returned first; otherwise the subtree is searched and only a
        // non-null result is stored. An id that is not found is searched again on every call.
        // Entries stay until clearViewCache, even if the view is later removed.
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

    private var onAnimationScrollListener: ProgressListener? = null

    fun setOnAnimationScrollListener(listener: ProgressListener?) {
        onAnimationScrollListener = listener
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    //设置不能左右划
    override fun canScrollHorizontally(direction: Int): Boolean {
        return false
    }

    override fun onScrollChanged(x: Int, y: Int, oldx: Int, oldy: Int) {
        // super runs first, so scrollY already holds the new offset. The listener receives that
        // offset times 0.65; for example, 200 px gives 130f. With no listener set, nothing is
        // reported.
        super.onScrollChanged(x, y, oldx, oldy)
        //变化比例
        onAnimationScrollListener?.onProgress(scrollY * 0.65f)
    }
}
