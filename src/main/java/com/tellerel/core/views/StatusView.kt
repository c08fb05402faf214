/*
 * Provides a view whose height defaults to the system status bar height, so it can reserve the
 * bar's space in a layout. The height is looked up once at construction through the companion's
 * getStatusBarHeight. onMeasure uses that height whenever the parent does not impose an exact
 * height, and keeps the parent's width size.
 */
package com.tellerel.core.views

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import com.tellerel.core.MyApplication

class StatusView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    val viewCache = mutableMapOf<Int, View>()  // 缓存查找到的 View
    fun clearViewCache() = viewCache.clear()
    fun findCachedView(viewId: Int): View? {
        return viewCache.getOrPut(viewId) { findViewById(viewId) ?: return null }
    }

    /**
     * Evaluated once per instance at construction, so later changes to the status bar size are not
     * reflected.
     */
    private val statusBarHeight = getStatusBarHeight(getContext())
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)
        //如果View的高度模式不是精确值，比如wrap_content，设置View的高度为系统状态栏的高度
        if (heightSpecMode != MeasureSpec.EXACTLY) {
            setMeasuredDimension(
                //如果View的宽度模式不是精确值，这里建议调用getSuggestedMinimumWidth()，
                //否则宽度会是0
                MeasureSpec.getSize(widthMeasureSpec), statusBarHeight
            )
        }
    }

    companion object {
        /**
         * Up to API 29, it reads the resource id by reflection on the internal dimen class and
         * returns the pixel size immediately. Later versions look the id up by name and resolve it
         * through the application's resources. Any exception is printed and the result stays 0, as
         * it also does when the name lookup returns no id.
         */
        fun getStatusBarHeight(context: Context): Int {
            var result = 0
            try {
                if (Build.VERSION.SDK_INT <= 29) {
                    val dimenClass = Class.forName("com.android.internal.R\$dimen")
                    val dimens = dimenClass.newInstance()
                    val field = dimenClass.getField("status_bar_height")

                    val resourceId = Integer.parseInt(field[dimens].toString())
                    return context.resources.getDimensionPixelSize(resourceId)
                } else {
                    //获取状态栏高度的资源id
                    val resourceId = context.resources
                        .getIdentifier("status_bar_height", "dimen", "android")
                    if (resourceId > 0) {
                        result =
                            MyApplication.instance.resources.getDimensionPixelSize(resourceId)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return result
        }
    }
}
