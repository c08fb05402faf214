/*
 * Arranges children in wrapping rows, with fixed horizontal and vertical gaps and a cap on the
 * number of rows. Each row fills from the left edge or, mirrored, from the right edge. onMeasure
 * and onLayout each walk the children in order with the same fit test, and both reset
 * currentLineCount, so any change to the wrapping rule must be made in both. Gaps, row cap,
 * direction and width mode come from the OrderLayout styleable attributes at construction. A child
 * that does not fit on the last allowed row is skipped, yet a later, narrower child may still fill
 * the space left on that row.
 */
package com.tellerel.core.uicustom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.tellerel.core.R

/**
 * 按照指定的方向排序
 */
class OrderDirectionLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ViewGroup(context, attrs, defStyle) {

    /**
     * Gaps are in pixels, as read by getDimension; these defaults apply when the attribute is
     * absent.
     */
    private var horizontalSpace: Float = 12f
    private var verticalSpace: Float = 12f
    /**
     * 最多多少行
     */
    private var maxLine: Int = 10
    /**
     * 当前多少行
     */
    private var currentLineCount: Int = 1
    /**
     * 排序是从左往右还是从右往左
     */
    private var direction: Int = 0
    /** 自身的宽度是否包含子视图的宽度  */
    private var wrapWidth: Int = 0
    /** 子视图是否被锁定了，锁定后不再添加子视图  */
    private var childrenLocked: Boolean = false
    /**
     * Holds the views found by findCachedViewById until clearViewCache is called.
     */
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Any direction value other than DIRECTION_LEFT lays children out right to left.
     */
    private val leftDirection: Boolean
        get() = direction == OrderDirectionLayout.DIRECTION_LEFT

    /**
     * Only WRAP_WIDTH_ON shrinks the width to the widest row; any other value keeps the width
     * given by the spec.
     */
    private val isWrapWidth: Boolean
        get() = wrapWidth == OrderDirectionLayout.WRAP_WIDTH_ON

    init {
        readAttributes(context, attrs)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        // With a null attrs, every read below falls back to its default.
        val array = context.obtainStyledAttributes(attrs, R.styleable.OrderLayout)
        try {
            horizontalSpace = array.getDimension(R.styleable.OrderLayout_horizontal_space, horizontalSpace)
            verticalSpace = array.getDimension(R.styleable.OrderLayout_verticalSpace, verticalSpace)
            maxLine = array.getInt(R.styleable.OrderLayout_maxLine, maxLine)
            direction = array.getInt(R.styleable.OrderLayout_direction, DIRECTION_LEFT)
            wrapWidth = array.getInt(R.styleable.OrderLayout_wrapWidth, WRAP_WIDTH_OFF)
        } finally {
            // Recycling in finally returns the TypedArray even if a read throws.
            array.recycle()
        }

    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * 增加一个视图
     */
    override fun addView(child: View) {
        // Only this one-argument overload checks childrenLocked; the other addView overloads are
        // inherited unchanged.
        if (!childrenLocked)
            super.addView(child)
    }

    fun findCachedViewById(id: Int): View? {
        return viewCache[id] ?: findViewById<View>(id)?.apply {
            viewCache[id] = this
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val paddingLeft = paddingLeft
        var paddingTop = paddingTop
        val paddingRight = paddingRight
        val measuredWidth = measuredWidth
        var lineHeight = 0
        // currentStart is the distance from the starting edge of the row. For right-to-left rows
        // it is turned into an x position as measuredWidth minus currentStart.
        var currentStart = if (leftDirection) paddingLeft else paddingRight
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            val childWidth = child.measuredWidth
            val childHeight = child.measuredHeight
            if (index == 0) {
                if (leftDirection) {
                    child.layout(currentStart, paddingTop, currentStart + childWidth, paddingTop + childHeight)
                } else {
                    // Example: measuredWidth 300, paddingRight 10 and a child 100 wide give
                    // reCurrentStart 290, so the child spans x 190 to 290.
                    val reCurrentStart = measuredWidth - currentStart
                    child.layout(reCurrentStart - childWidth, paddingTop, reCurrentStart, paddingTop + childHeight)
                }
                currentStart += childWidth

                lineHeight = childHeight

                currentLineCount = 1
            } else {
                /** 行尾一侧的内边距 */
                val directionPaddingRight = if (leftDirection) paddingRight else paddingLeft

                // Example, left to right, width 300, both paddings 10, gap 12, three children each
                // 100 wide. The first child spans 10..110 and sets currentStart to 110. The second
                // passes 110+12+100+10=232<=300, spans 122..222, and sets currentStart to 234. The
                // third gives 356>300, so it wraps.
                if (currentStart + horizontalSpace + childWidth + directionPaddingRight <= measuredWidth) {
                    /** 在同一行  */
                    if (leftDirection)
                        child.layout(horizontalSpace.toInt() + currentStart, paddingTop, horizontalSpace.toInt() + currentStart + childWidth, paddingTop + childHeight)
                    else {
                        val reCurrentStart = measuredWidth - currentStart
                        child.layout(reCurrentStart - horizontalSpace.toInt() - childWidth, paddingTop, reCurrentStart - horizontalSpace.toInt(), paddingTop + childHeight)
                    }
                    // The gap is truncated only after it is added to the width, so a gap of 12.5
                    // with a child 100 wide advances currentStart by 112.
                    currentStart += (horizontalSpace + childWidth).toInt()
                    lineHeight = lineHeight.coerceAtLeast(childHeight)
                } else {
                    /** 换到下一行  */
                    if (currentLineCount >= maxLine) {
                        // A skipped child gets no layout call in this pass and leaves currentStart
                        // unchanged, which is why a later, narrower child can still land on this
                        // last row.
                        continue
                    }
                    currentLineCount++
                    currentStart = if (leftDirection) paddingLeft else paddingRight
                    // The new row's top is the old top plus the tallest child of the finished row
                    // plus the vertical gap.
                    paddingTop += (lineHeight + verticalSpace).toInt()
                    if (leftDirection)
                        child.layout(currentStart, paddingTop, currentStart + childWidth, paddingTop + childHeight)
                    else {
                        val reCurrentStart = measuredWidth - currentStart
                        child.layout(reCurrentStart - childWidth, paddingTop, reCurrentStart, paddingTop + childHeight)
                    }
                    currentStart += childWidth

                    lineHeight = childHeight
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Children are measured first because their measured sizes are read below; measureChildren
        // measures them against this view's specs less its padding.
        measureChildren(widthMeasureSpec, heightMeasureSpec)

        var lineHeight = 0
        var currentHeight = 0
        var currentWidth = 0
        var actualWidth = 0
        var actualHeight: Int

        val paddingLeft = paddingLeft
        val paddingTop = paddingTop
        val paddingRight = paddingRight
        val paddingBottom = paddingBottom

        // Rows wrap against this size whatever the spec's mode.
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)

        // Height starts with both vertical paddings. Each finished row adds its height plus
        // verticalSpace when the next row begins, and the last row's height is added after the
        // loop.
        currentHeight += paddingTop + paddingBottom
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            val childWidth = child.measuredWidth
            val childHeight = child.measuredHeight

            if (index == 0) {
                // currentWidth tracks the widest row and actualWidth the current row. Both include
                // the starting padding but not the trailing one.
                currentWidth = if (leftDirection) paddingLeft + childWidth else paddingRight + childWidth
                actualWidth = currentWidth

                currentLineCount = 1
                lineHeight = childHeight
            } else {
                val directionPaddingRight = if (leftDirection) paddingRight else paddingLeft

                // This is the same fit test as in onLayout, but made against widthSize, where
                // onLayout uses measuredWidth.
                if (actualWidth + horizontalSpace + childWidth + directionPaddingRight <= widthSize) {
                    /** 在同一行  */
                    actualWidth += (horizontalSpace + childWidth).toInt()
                    lineHeight = lineHeight.coerceAtLeast(childHeight)
                    currentWidth = currentWidth.coerceAtLeast(actualWidth)
                } else {
                    /** 在下一行  */
                    if (currentLineCount >= maxLine) {
                        // This matches the skip in onLayout, so the measured height covers only
                        // the rows that are actually placed.
                        continue
                    }
                    currentLineCount++

                    actualWidth = if (leftDirection) childWidth + paddingLeft else childWidth + paddingRight
                    currentWidth = currentWidth.coerceAtLeast(actualWidth)
                    currentHeight += (lineHeight + verticalSpace).toInt()
                    lineHeight = childHeight

                }
            }

        }
        // With no children, the height is the vertical padding alone, and in wrap mode the width
        // is the trailing padding alone.
        actualHeight = currentHeight + lineHeight
        if (isWrapWidth)
            // currentWidth is the widest line; the trailing padding is added here.
            setMeasuredDimension(currentWidth + if (leftDirection) paddingRight else paddingLeft, actualHeight)
        else
            setMeasuredDimension(widthSize, actualHeight)
    }


    /**
     * 指定最多显示的行
     *
     * @param maxLine
     */
    fun setMaxLine(maxLine: Int) {
        // Only stores the cap; it takes effect on the next measure and layout pass, which this
        // method does not request.
        this.maxLine = maxLine
    }

    companion object {
        /**
         * Compared against the direction and wrapWidth attribute values read in readAttributes.
         */
        const val DIRECTION_LEFT = 0
        const val DIRECTION_RIGHT = 1
        const val WRAP_WIDTH_OFF = 0
        const val WRAP_WIDTH_ON = 1
    }
}
