/*
 * A RecyclerView that settles the horizontal or vertical question on each touch move. It lets its
 * parent intercept clearly horizontal drags and keeps vertical ones for itself. On every move it
 * also posts a horizontal-slide flag to the app's event bus, true or false, for other components
 * to react to.
 */
package com.tellerel.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import app.event.EventObservables
import com.tellerel.core.MyApplication
import com.tellerel.core.eventbus.manager.BusProxyFactory
import com.tellerel.core.utils.DensityUtils
import kotlin.math.abs

class CustomSlideRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RecyclerView(context, attrs, defStyleAttr) {

    /**
     * The slop is 20 dp in pixels, the margin by which horizontal motion must exceed vertical
     * motion.
     */
    private val touchSlop = DensityUtils.dp2px(MyApplication.instance, 20)

    private var downX = 0F
    private var downY = 0F

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.let {
            when (ev.action) {

                MotionEvent.ACTION_DOWN -> {//判断是按下
                    // Claiming the gesture on press stops the parent from intercepting before the
                    // direction is known.
                    parent.requestDisallowInterceptTouchEvent(true)
                    downX = ev.x
                    downY = ev.y
                }

                MotionEvent.ACTION_MOVE -> { //判断是否滑动

                    val moveX = ev.x
                    val moveY = ev.y

                    val dx = moveX - downX
                    val dy = moveY - downY
                    // Example with a 60 px slop: dx 100 and dy 30 gives 100 > 90, so the parent
                    // may intercept and true is posted. dx 80 and dy 30 fails, so the child keeps
                    // the gesture and false is posted.
                    if (abs(dx) > abs(dy) + touchSlop) {
                        parent.requestDisallowInterceptTouchEvent(false)
                        BusProxyFactory
                            .getInstance()
                            .create(EventObservables::class.java).slideHorizontal()
                            .post(true)
                    } else {
                        parent.requestDisallowInterceptTouchEvent(true)
                        BusProxyFactory
                            .getInstance()
                            .create(EventObservables::class.java).slideHorizontal()
                            .post(false)
                    }
                }
            }
        }

        // Each event still reaches RecyclerView's own handling, whatever was decided above.
        return super.dispatchTouchEvent(ev)
    }
}
