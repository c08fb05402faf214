/*
 * Wraps an inflated tab layout whose title and subtitle text views are reached through a data
 * binding, and exposes setters for their text, color, typeface and size. The constructor inflates
 * first and then applies the light colors, the size and the title, because every setter reaches
 * the text views through the binding and does nothing while it is null. The light and dark color
 * lists are fixed at construction so callers can switch the title between them later.
 */
package com.tellerel.core.uicustom

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import com.tellerel.core.MyApplication
import com.tellerel.core.R
import com.tellerel.core.databinding.CustomTabBinding
import org.jetbrains.anko.textColor

/**
 * 自定义 Tab 视图
 */
class CustomTabView : RelativeLayout {
    /**
     * Kept for useLightTitleColors and useDarkTitleColors; only the title uses these lists, never
     * the subtitle.
     */
    private val lightColor: ColorStateList
    private val darkColor: ColorStateList

    /**
     * Null until inflateView binds the layout, and it stays null if binding returns null, which
     * turns every setter into a no-op and makes getTitleColor return 0.
     */
    private var binding: CustomTabBinding? = null
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Returns the cached view for id, or else looks it up under this layout and caches it. A miss
     * is not cached, so the lookup runs again on the next call. Entries stay until clearViewCache
     * is called.
     */
    fun findCachedViewById(id: Int): View? {
        return viewCache[id] ?: findViewById<View>(id)?.apply {
            viewCache[id] = this
        }
    }

    constructor(context: Context?,
                lightColorStateList: ColorStateList, darkColorStateList: ColorStateList,
                tvStringSize: Float,
                tvString: String) : super(context) {
        this.lightColor = lightColorStateList
        this.darkColor = darkColorStateList

        // Must run before the setters below, which read the binding it assigns.
        inflateView()
        setTitleStateColors(lightColorStateList)
        // Uses the default unit, so tvStringSize is taken as pixels.
        setTitleTextSize(size = tvStringSize)
        setTvTitle(tvString)
    }

    private fun addViewToRoot(view: View) {
        view.run {
            // Gives the inflated root an id generated at run time, replacing whatever id it had in
            // the layout, and wrap-content size within this RelativeLayout.
            id = ViewCompat.generateViewId()
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        }
        addView(view)
    }


    /**
     * 填充View
     */
    private fun inflateView() {
        // Drops earlier children so this view holds only the newly inflated root.
        removeAllViews()
        // attachToRoot is false, so the view comes back unattached and is added by addViewToRoot
        // with its own layout params.
        val view = LayoutInflater.from(MyApplication.instance).inflate(R.layout.layout_custom_tab_view, this, false)
        val dataBinding = DataBindingUtil.bind<CustomTabBinding>(view)
        binding = dataBinding
        dataBinding?.tvTitle?.gravity = Gravity.CENTER
        addViewToRoot(view)
    }

    fun getTitleColor(): Int {
        // currentTextColor is the color the title shows for its present drawable state, picked
        // from whichever state list was last set.
        return binding?.run { tvTitle }?.let {
            it.currentTextColor
        } ?: 0
    }


    fun useDarkTitleColors() {
        setTitleStateColors(darkColor)
    }


    fun useLightTitleColors() {
        setTitleStateColors(lightColor)
    }


    /**
     * 子view 设置颜色
     */
    fun setSubTitleColor(@ColorInt titleColor: Int) {
        binding?.run { tvSubTitle }?.let {
            // Anko's textColor sets one plain color, which replaces any state list set by
            // setSubTitleStateColors.
            it.textColor = titleColor
        }
    }


    /**
     * 子view 设置颜色
     *
     * @param colorStateList
     */
    fun setSubTitleStateColors(colorStateList: ColorStateList) {
        binding?.run { tvSubTitle }?.let {
            it.setTextColor(colorStateList)
        }
    }


    /**
     * 子View 设置字体
     * @param typeFace
     */
    fun setSubTitleTvStyle(typeFace: Typeface) {
        binding?.run { tvSubTitle }?.let {
            it.typeface = typeFace
        }
    }


    /**
     * 子View 设置字体大小
     * @param unit
     * @param size
     */
    fun setSubTitleTextSize(unit: Int = TypedValue.COMPLEX_UNIT_PX, size: Float) {
        binding?.run { tvSubTitle }?.let {
            it.setTextSize(unit, size)
        }
    }


    /**
     * 子View 设置String
     * @param tvString
     */
    fun setSubTvTitle(tvString: String) {
        binding?.run { tvSubTitle }?.let {
            it.text = tvString
        }
    }

    /**
     * 设置颜色
     */
    fun setTitleColor(@ColorInt titleColor: Int) {
        binding?.run { tvTitle }?.let {
            // Replaces the light or dark state list with one fixed color until useLightTitleColors
            // or useDarkTitleColors is called again.
            it.textColor = titleColor
        }
    }


    /**
     * 设置颜色
     *
     * @param colorStateList
     */
    fun setTitleStateColors(colorStateList: ColorStateList) {
        binding?.run { tvTitle }?.let {
            it.setTextColor(colorStateList)
        }
    }


    /**
     * 设置字体
     * @param typeFace
     */
    fun setTitleTvStyle(typeFace: Typeface) {
        binding?.run { tvTitle }?.let {
            it.typeface = typeFace
        }
    }


    /**
     * 设置字体大小
     * @param unit
     * @param size
     */
    fun setTitleTextSize(unit: Int = TypedValue.COMPLEX_UNIT_PX, size: Float) {
        // The default unit is pixels; pass TypedValue.COMPLEX_UNIT_SP to get a size that scales
        // with the user's font setting.
        binding?.run { tvTitle }?.let {
            it.setTextSize(unit, size)
        }
    }


    /**
     * 设置String
     * @param tvString
     */
    fun setTvTitle(tvString: String) {
        binding?.run { tvTitle }?.let {
            it.text = tvString
        }
    }


}
