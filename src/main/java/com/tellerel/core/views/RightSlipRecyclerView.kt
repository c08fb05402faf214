/*
 * A horizontal list that decides, gesture by gesture, whether its parent may intercept touches,
 * and passes move and end events to the current over-scroll state object. dispatchTouchEvent
 * records the touch-down point and blocks parent interception, then lifts that block once a move
 * is clearly more vertical than horizontal, or when the gesture ends. When the interceptEnabled
 * attribute is true, onTouchEvent sends moves and end events to currentState before the normal
 * list handling; otherwise touches behave as in the base list. The three state objects are created
 * in init with this view, and currentState starts as the idle one.
 */
package com.tellerel.core.views

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.tellerel.core.R
import com.tellerel.core.uicustom.HorizontalRecyclerView
import com.tellerel.core.utils.DensityUtils
import com.liulishuo.okdownload.OkDownloadProvider
import kotlin.math.abs

/**
 * 横向列表：处理与竖向滑动的冲突，并把触摸事件交给当前越界滑动状态处理
 */
class RightSlipRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : HorizontalRecyclerView(context, attrs, defStyleAttr) {

    /**
     * Maps view ids to views found earlier; misses are not stored, so they are searched again each
     * time.
     */
    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Touch-down coordinates in pixels, relative to this view, kept for the whole gesture so each
     * move is measured from the start rather than from the previous event.
     */
    private var downX: Int = 0
    private var downY: Int = 0
    val startAttr: StartAttr? = StartAttr()
    /**
     * Minimum lead, in pixels, that the vertical distance must have over the horizontal one before
     * the parent is allowed to intercept.
     */
    private var minSlop: Int = DensityUtils.dp2px(OkDownloadProvider.context, 10)
    /**
     * Read from the styleable attributes in init and false unless set; it decides whether
     * onTouchEvent feeds the state objects.
     */
    private var interceptEnabled = false


    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun getCachedView(viewId: Int): View? {
        return viewCache[viewId] ?: findViewById<View?>(viewId)?.also {
            viewCache[viewId] = it
        }
    }

    var velocity = 0f
    private var overScrollListener: OverScrollListener? = null

    /**
     * Each state is built with a reference back to this view; being nullable, they are reached
     * through safe calls.
     */
    var bounceBackState: BounceBackState? = null
    var overScrollingState: OverScrollingState? = null
    var idleState: IdleState? = null
    var currentState: CurrentState? = null

    init {
        val typedArray: TypedArray =
            OkDownloadProvider.context.obtainStyledAttributes(attrs, R.styleable.RightSlipRecyclerView)
        interceptEnabled = typedArray.getBoolean(R.styleable.RightSlipRecyclerView_interceptEnabled, false)
        typedArray.recycle()
        bounceBackState = BounceBackState(this)
        overScrollingState = OverScrollingState(this)
        idleState = IdleState(this)
        // Every gesture handled by the states begins from the idle state.
        currentState = idleState
        initStates()
    }

    fun initStates() {
    }

    private fun releaseStates() {
    }

    fun getOverScrollListener(): OverScrollListener? {
        return overScrollListener
    }

    fun setOverScrollListener(listener: OverScrollListener) {
        overScrollListener = listener
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        releaseStates()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // A null event skips the states just as a disabled flag does.
        return if (!interceptEnabled || event == null) {
            super.onTouchEvent(event)
        } else when (event.action) {
            // Down goes straight to the list; the states only see moves and end events.
            MotionEvent.ACTION_DOWN -> super.onTouchEvent(event)

            MotionEvent.ACTION_MOVE -> {
                currentState?.onTouchMove(event)
                super.onTouchEvent(event)
            }

            else -> {
                // Up, cancel and any other action are all treated as the end of a touch.
                currentState?.onTouchEnd(event)
                super.onTouchEvent(event)
            }
        }

    }


    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.also {
            when (it.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = it.x.toInt()
                    downY = it.y.toInt()
                    // Blocking interception right at touch-down lets this list receive the
                    // following moves even inside a scrolling parent.
                    parent.requestDisallowInterceptTouchEvent(true)
                }

                MotionEvent.ACTION_MOVE -> {
                    val totalDeltaX = abs((it.x.toInt() - downX).toDouble()).toInt()
                    val totalDeltaY = abs((it.y.toInt() - downY).toDouble()).toInt()
                    // 明显的竖向滑动交给父布局处理
                    if (totalDeltaY > totalDeltaX && abs((totalDeltaY - totalDeltaX).toDouble()) > minSlop) {
                        // With minSlop at 30 px, a move of 5 px across and 40 px down gives a lead
                        // of 35, so the parent may take over; 20 across and 40 down gives 20, and
                        // the list keeps the gesture.
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else parent.requestDisallowInterceptTouchEvent(true)

                }

                MotionEvent.ACTION_UP -> {
                    // 松开时恢复允许父布局拦截
                    parent.requestDisallowInterceptTouchEvent(false)

                }

                MotionEvent.ACTION_CANCEL -> {
                    parent.requestDisallowInterceptTouchEvent(false)
                }

                else -> {
                    // Other actions, including multi-pointer ones, also let the parent intercept
                    // again.
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }

        }
        // The base dispatch runs for every event after the parent flag has been set, so the block
        // is already in place when the list handles the event.
        return super.dispatchTouchEvent(ev)
    }

}
