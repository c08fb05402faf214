package com.tellerel.core.base.fragment

import android.view.View
import androidx.fragment.app.Fragment

/** The app's fragment base: a cache of looked-up views. */
open class BaseFragment : Fragment() {
    open val viewCache: MutableMap<Int, View> = mutableMapOf()

    open fun clearViewCache() = viewCache.clear()

    open fun findCachedView(id: Int): View? = viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }
}
