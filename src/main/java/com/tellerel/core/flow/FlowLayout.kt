/*
 * Lays out child views in rows, left to right, and starts a new row when the next child would pass
 * the right padding. onMeasure measures all children, counts the rows into line and sizes itself
 * from the row heights. onLayout repeats the same walk to place each child and reports the row
 * count to mOnLineChange. Both passes remove the children that would need a row past maxLine, so
 * those children leave the layout rather than being hidden.
 */
package com.tellerel.core.flow

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tellerel.core.R
import com.tellerel.core.utils.DensityUtils
import kotlin.math.max
import app.ui.ResourceExtensions

/**
 * Places children left to right and wraps them onto new rows. Once maxLine rows are used, the
 * remaining children are removed, not hidden.
 */
class FlowLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ViewGroup(context, attrs, defStyle) {

    interface OnLineChangeListener {
        fun onLineChanged(line: Int)
    }

    var isOver : Boolean = false
    /**
     * Called by onLayout after each child except the first, so it fires several times per pass
     * even when line has not changed.
     */
    var mOnLineChange: OnLineChangeListener? = null

    /**
     * Holds findCachedView results by id; call clearViewCache when the children change.
     */
    private var viewCache: MutableMap<Int, View?> = mutableMapOf()


    /**
     * When true, onMeasure takes its width from the widest row plus padding instead of the full
     * width from the spec.
     */
    private var useChildWidth = false
    /**
     * When true, a child that overflows its row may be narrowed to fit the space left on that row.
     */
    private var ellipsizeLast = true
    /**
     * Smallest leftover width, in pixels, worth narrowing a child into; readAttributes sets it to
     * 20dp.
     */
    private var minEllipsizeWidth = 20

    protected var horizontalSpace = 12f
    protected var verticalSpace = 12f
    protected var maxLine = 10

    var line = 1

    init {
        readAttributes(context, attrs)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.OrderLayout)
        try {
            horizontalSpace = a.getDimension(R.styleable.OrderLayout_horizontal_space, horizontalSpace)
            verticalSpace = a.getDimension(R.styleable.OrderLayout_verticalSpace, verticalSpace)
            maxLine = a.getInt(R.styleable.OrderLayout_maxLine, maxLine)
            useChildWidth = a.getBoolean(R.styleable.OrderLayout_userChildWidth, false)
            ellipsizeLast = a.getBoolean(R.styleable.OrderLayout_lastViewEllipsize, true)
        } finally {
            // Both steps sit in finally so they run even if reading an attribute throws.
            a.recycle()
            minEllipsizeWidth = DensityUtils.dpToPx(context, 20)
        }
    }

    private fun applyStyleFlags(context: Context, attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.OrderLayout)
        useChildWidth = a.getBoolean(R.styleable.OrderLayout_horizontal_space, true)
        ellipsizeLast = a.getBoolean(R.styleable.OrderLayout_horizontal_space, true)
    }

    /**
     * Defers the change until after the current layout pass; the new layoutParams request another
     * layout, in which the child is measured at the narrower width.
     */
    private fun postChildWidth(child: View, width: Int) {
        child.post { applyChildWidth(child, width) }
    }

    private fun applyChildWidth(child: View, width: Int) {
        val lp = child.layoutParams

        lp.width = width
        child.layoutParams = lp
    }

    override fun addView(child: View) {
        if (!isOver){
            super.addView(child)
        }

    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * getOrPut treats a stored null as missing, so an id that is not found is searched again on
     * each call.
     */
    fun findCachedView(viewId: Int): View? {
        return viewCache.getOrPut(viewId) { findViewById(viewId) }
    }

    /**
     * Builds a one-line, centered 12sp label and adds it to this layout before returning it, so
     * callers must not add it again.
     */
    fun createTextView(
        context: Context?,
        name: String,
        horizontalPadding: Int,
        verticalPadding: Int,
    ):TextView?{
        return TextView(context).apply {
            setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
            gravity = Gravity.CENTER
            includeFontPadding = false
            textSize = 12f
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            text = name
            setTextColor(ResourceExtensions.getColor(R.color.color_FFAAAAAA))
            setBackgroundResource(R.drawable.bg_r20_white)
            addView(this)
        }
    }


    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val paddingLeft = paddingLeft
        var paddingTop = paddingTop
        val paddingRight = paddingRight
        val measuredMaxWidth = measuredWidth

        val n = childCount
        var currX = paddingLeft
        var removing = false
        var lastHeight = 0


        for (i in 0 until n) {
            // The children past the last line were removed together, so nothing is left to place.
            if (removing) break
            val child = getChildAt(i)

            val childW = child.measuredWidth
            val childH = child.measuredHeight

            if (i == 0) {
                // 第一行第一个
                child.layout(currX, paddingTop, currX + childW, paddingTop + childH)
                currX += childW
                lastHeight = childH
                line = 1
            } else {
                // 尝试在本行继续放
                if (currX + horizontalSpace + childW + paddingRight <= measuredMaxWidth) {
                    // 本行放得下
                    child.layout(
                        currX + horizontalSpace.toInt(),
                        paddingTop,
                        currX + horizontalSpace.toInt() + childW,
                        paddingTop + childH
                    )
                    currX += horizontalSpace.toInt() + childW
                    lastHeight = max(lastHeight, childH)
                } else {
                    // 本行放不下
                    val remain = (measuredMaxWidth - (currX + horizontalSpace + paddingRight)).toInt()
                    // This is tried before wrapping, so on any row, not only the last, an
                    // overflowing child is squeezed into enough leftover space instead of moving
                    // down.
                    if (remain >= minEllipsizeWidth && ellipsizeLast) {
                        // 剩余空间足够，省略号显示
                        child.layout(
                            currX + horizontalSpace.toInt(),
                            paddingTop,
                            currX + horizontalSpace.toInt() + remain,
                            paddingTop + childH
                        )
                        // 把子 View 的宽度设为剩余宽度
                        postChildWidth(child, remain)
                        currX += horizontalSpace.toInt() + remain
                        lastHeight = max(lastHeight, childH)
                    } else {
                        // 剩余空间不够
                        if (line < maxLine) {
                            // 换行
                            line++
                            paddingTop += (lastHeight + verticalSpace).toInt()
                            currX = paddingLeft
                            child.layout(currX, paddingTop, currX + childW, paddingTop + childH)
                            currX += childW
                            lastHeight = childH
                        } else {
                            // 超出最大行数，移除此后全部 View
                            removeViews(i, childCount - i)
                            removing = true
                        }
                    }
                }
                mOnLineChange?.onLineChanged(line)
            }
        }
    }

    /**
     * Children are measured against this layout's own specs before the row walk reads their sizes.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        val paddingLeft = paddingLeft
        val paddingTop = paddingTop
        val paddingRight = paddingRight
        val paddingBottom = paddingBottom

        val measuredMaxWidth = MeasureSpec.getSize(widthMeasureSpec)
        val n = childCount
        var currX = 0
        var currY = paddingTop + paddingBottom // 初始包括上下 padding
        var lastHeight = 0
        var removing = false  // 标志是否已经超过最大行数
        var widest = 0
        for (i in 0 until n) {
            // The children past the last line were removed together, so nothing is left to measure.
            if (removing) break
            val child = getChildAt(i)

            val childW = child.measuredWidth
            val childH = child.measuredHeight

            if (i == 0) {
                currX = paddingLeft + childW
                lastHeight = childH
                line = 1
            } else {
                // Uses the same fit test as onLayout but has no narrowing branch, so an
                // overflowing child always wraps or ends the rows.
                val nextX = currX + horizontalSpace + childW + paddingRight
                if (nextX <= measuredMaxWidth) {
                    lastHeight = max(lastHeight, childH)
                    currX += horizontalSpace.toInt() + childW
                } else {
                    // 换行
                    if (line < maxLine) {
                        line++
                        currY += (lastHeight + verticalSpace).toInt()
                        // widest updates only at a wrap; the max in setMeasuredDimension folds in
                        // the final row.
                        widest = max(widest, currX)
                        currX = paddingLeft + childW
                        lastHeight = childH
                    } else {
                        // 超过最大行数，移除其后全部 View（最后一个不省略时连当前 View），标记 removing
                        val from = if (ellipsizeLast) i + 1 else i
                        removeViews(from, childCount - from)
                        removing = true
                    }
                }
            }
        }
        // For example, rows 40 and 30 high, verticalSpace 12 and no padding give 0 + 52 + 30 = 82.
        val measuredMaxHeight = currY + lastHeight
        // 设置自己的宽高
        if (useChildWidth) {
            // The right end of the widest row, plus paddingRight.
            setMeasuredDimension(max(widest, currX) + paddingRight, measuredMaxHeight)
        } else {
            setMeasuredDimension(measuredMaxWidth, measuredMaxHeight)
        }
    }
}
