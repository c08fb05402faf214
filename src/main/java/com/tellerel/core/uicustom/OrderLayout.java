/*
 * Lays out children from left to right in rows, starting a new row when the next child would cross
 * the right padding, up to maxLine rows. onMeasure measures every child and sums row widths and
 * heights to size the view, removing children once the last row is full. onLayout repeats the same
 * walk to place children and can shrink an overflowing child to fit the space left in its row. The
 * two passes share totalWidth and currentLine, so the centered offset depends on onMeasure having
 * run first.
 */
package com.tellerel.core.uicustom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.tellerel.core.R;
import com.tellerel.core.utils.DensityUtils;

public class OrderLayout extends ViewGroup {

    /**
     * Gaps in pixels between neighbouring children in a row and between rows; styled attributes
     * override the default of 12.
     */
    protected float horizontalSpace;
    protected float verticalSpace;
    /**
     * Highest number of rows kept; children that would need a row beyond it are removed during
     * measure or layout.
     */
    protected int maxLine;
    /**
     * Row reached by the latest pass, counted from 1, and reported to lineChangeListener.
     */
    int currentLine;
    /**
     * Right edge of the row being filled at the end of onMeasure, which is the last row; onLayout
     * uses it to center the first child.
     */
    private int totalWidth;
    /**
     * When true, onMeasure sizes the width to the widest row instead of taking the full spec size.
     */
    private boolean userChildWidth;
    /**
     * Smallest leftover width, in pixels, into which onLayout will squeeze an overflowing child.
     */
    private int minEllipsizeWidth;
    private boolean lastViewEllipsize;
    private boolean centered;
    boolean viewAddingDisabled;
    OnLineChangeListener lineChangeListener;

    public interface OnLineChangeListener{
        void onLineChange(int line);
    }
    /**
     * Only one listener is kept; a later call replaces it, and passing null stops the callbacks.
     */
    public void setOnLineChange(OnLineChangeListener onLineChange){
        lineChangeListener=onLineChange;
    }

    public OrderLayout(Context context) {
        this(context, null);
    }

    public OrderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        horizontalSpace = 12;
        verticalSpace = 12;
        maxLine = 1;
        currentLine = 1;
        userChildWidth = false;
        minEllipsizeWidth = 20;
        lastViewEllipsize = true;
        viewAddingDisabled = false;
        readAttributes(context, attrs);
    }

    /**
     * Each attribute falls back to its default when absent, and the finally block recycles the
     * TypedArray even if a read throws.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.OrderLayout);
        try {
            horizontalSpace = typedArray.getDimension(R.styleable.OrderLayout_horizontal_space,horizontalSpace);
            verticalSpace = typedArray.getDimension(R.styleable.OrderLayout_verticalSpace,verticalSpace);
            maxLine = typedArray.getInt(R.styleable.OrderLayout_maxLine,maxLine);
            userChildWidth = typedArray.getBoolean(R.styleable.OrderLayout_userChildWidth,false);
            lastViewEllipsize = typedArray.getBoolean(R.styleable.OrderLayout_lastViewEllipsize,true);
            centered = typedArray.getBoolean(R.styleable.OrderLayout_isCneter,false);
        } finally {
            typedArray.recycle();
            // Converting here makes the threshold 20dp on every screen density rather than 20 raw
            // pixels.
            minEllipsizeWidth = DensityUtils.dp2px(context,20);
        }
    }

    public void setMaxLine(int maxLine){
        this.maxLine=maxLine;
    }

    @Override
    public void addView(View child) {
        // While viewAddingDisabled is true, the child is silently dropped.
        if(!viewAddingDisabled) super.addView(child);
    }

    private static void setChildWidth(View view,int width){
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width;
        view.setLayoutParams(layoutParams);
    }

    /**
     * setLayoutParams requests a new layout, so posting the change makes it run after the current
     * layout pass instead of inside it.
     */
    private void postChildWidth(View child,int childMeasureWidth){
        child.post(()-> setChildWidth(child,childMeasureWidth));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int startX = getPaddingLeft();
        int startY = getPaddingTop();
        int paddingRight = getPaddingRight();
        int parentViewWidth = getMeasuredWidth();

        int height = 0;
        boolean isGoneLastViews=false;

        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            // Once the last row has overflowed, each later child is removed; i is decremented
            // because removal shifts the next child into index i.
            if(isGoneLastViews){
                removeView(child);
                i--;
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // 首行
            if (i == 0) {
                // The offset is half of the space left beside totalWidth, which is the last row's
                // right edge as computed in onMeasure.
                if (centered) startX = (getWidth() - totalWidth) / 2;
                child.layout(startX, startY, startX + childWidth, startY + childHeight);
                currentLine = 1;
                startX = startX + childWidth;
                height = childHeight;
            } else {
                if (startX + horizontalSpace + childWidth + paddingRight <= parentViewWidth) {
                    child.layout(startX + (int) horizontalSpace, startY,
                            startX + (int) (horizontalSpace) + childWidth, startY + childHeight);
                    startX = startX + (int) (horizontalSpace + childWidth);
                    height = Math.max(height, childHeight);
                } else {
                    // Example: parent 300, no padding, horizontalSpace 12, and startX 212 after
                    // two 100px children. A third 100px child would need 324, so mLastViewWidth =
                    // 300 - 224 = 76, and if 76 reaches minEllipsizeWidth the child spans 224 to
                    // 300.
                    int mLastViewWidth = (int) (parentViewWidth - (startX + horizontalSpace + paddingRight));
                    // Shrinking is tried before wrapping, so a row can end with a narrowed child
                    // even when more rows are allowed.
                    if (mLastViewWidth>=minEllipsizeWidth && lastViewEllipsize) {
                        child.layout(startX + (int) horizontalSpace ,startY,startX+(int)horizontalSpace + mLastViewWidth,startY + childHeight);
                        // 宽度修改通过 post 放入主线程消息队列
                        postChildWidth(child,mLastViewWidth);
                        startX = startX + (int) horizontalSpace + mLastViewWidth;
                        height = Math.max(height, childHeight);
                    } else {
                        if (currentLine < maxLine) {
                            currentLine++;
                            //换行
                            startY = startY + height + (int) verticalSpace;
                            // startX is reset inside the argument list, so the right edge
                            // startX+childWidth already starts from the left padding.
                            child.layout(startX = getPaddingLeft(), startY, startX+childWidth, startY + childHeight);
                            startX = getPaddingLeft() + childWidth;
                            height = childHeight;
                        }else{
                            // No row is left, so this child is removed and isGoneLastViews makes
                            // the loop drop every child after it.
                            removeView(child);
                            i--;
                            isGoneLastViews=true;
                        }
                    }
                }
                // Called for every child after the first, so the listener can receive the same
                // line number many times.
                if(lineChangeListener!=null) lineChangeListener.onLineChange(currentLine);
            }
        }
    }

    /**
     * Uses the same fit test as onLayout to count rows. The height is the top and bottom padding,
     * plus the tallest child of each row, plus verticalSpace between rows.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int startX = getPaddingLeft();
        int startY = getPaddingTop();
        int paddingRight = getPaddingRight();

        int viewWidth = MeasureSpec.getSize(widthMeasureSpec);

        int height = startY + getPaddingBottom();
        boolean isGoneLastViews=false;

        totalWidth = 0;

        int childWidth,childHeight;

        int lineHeight = 0;
        int widest = 0;

        for (int i = 0; i < getChildCount(); i++) {

            final View child = getChildAt(i);
            if(isGoneLastViews){
                removeView(child);
                i--;
                continue;
            }

            childWidth = child.getMeasuredWidth();
            childHeight = child.getMeasuredHeight();
            if (i == 0) {
                totalWidth = startX + childWidth;
                currentLine = 1;
                lineHeight = childHeight;
                continue;
            }
            // Example: viewWidth 300, no padding, horizontalSpace 12. After a 100px first child
            // totalWidth is 100. A second 100px child fits (212 ≤ 300), but a third does not (324
            // > 300), so it starts row 2 or, at maxLine, overflows.
            if (totalWidth + horizontalSpace + childWidth + paddingRight <= viewWidth) {
                totalWidth = totalWidth + (int)(horizontalSpace + childWidth);
                lineHeight = Math.max(lineHeight, childHeight);
            } else {
                if (currentLine >= maxLine) {
                    // With lastViewEllipsize set, the overflowing child is kept so that onLayout
                    // can shrink it into the leftover space; only the children after it are
                    // removed.
                    if(!lastViewEllipsize) removeView(getChildAt(i--));
                    isGoneLastViews=true;
                    continue;
                }
                currentLine++;
                height = height + lineHeight + (int) verticalSpace;
                widest = Math.max(widest, totalWidth);
                totalWidth = getPaddingLeft() + childWidth;
                lineHeight=childHeight;
            }
        }
        // The loop adds a row's height only when the next row starts, so the last row's height is
        // added here.
        height+=lineHeight;

        if (userChildWidth) {
            // The width is the right edge of the widest line plus the right padding.
            setMeasuredDimension(Math.max(widest, totalWidth) + paddingRight, height);
        } else {
            setMeasuredDimension(viewWidth, height);
        }
    }


}
