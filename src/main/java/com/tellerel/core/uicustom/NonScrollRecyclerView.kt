/*
 * A RecyclerView that answers false to both scroll queries for every direction, so code checking
 * them treats it as unable to scroll.
 */
package com.tellerel.core.uicustom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class NonScrollRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    private val viewCache = mutableMapOf<Int, View>()

    fun clearViewCache() {
        viewCache.clear()
    }

    fun getCachedView(id: Int): View? {
        // Same lookup cache as the other views: misses are not stored.
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

    //禁止纵向滑动
    override fun canScrollVertically(direction: Int): Boolean {
        return false
    }

    //禁止横向滑动
    override fun canScrollHorizontally(direction: Int): Boolean {
        return false
    }
}
