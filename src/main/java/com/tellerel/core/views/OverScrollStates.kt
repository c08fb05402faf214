package com.tellerel.core.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.MotionEvent

/** Over-pull past the list's tail: [velocity] is the list's offset in px, [toTail] true while the finger pulls. */
interface OverScrollListener {
    fun onOverScroll(velocity: Float, toTail: Boolean)
}

/** Where the over-pull started, in screen coordinates (the list itself moves under the finger). */
class StartAttr {
    var x = 0f
}

interface CurrentState {
    fun onTouchMove(e: MotionEvent)

    fun onTouchEnd(e: MotionEvent)
}

/** The list scrolls on its own; once it can scroll no further toward its tail, a pull starts an over-pull. */
class IdleState(private val view: RightSlipRecyclerView) : CurrentState {
    override fun onTouchMove(e: MotionEvent) {
        if (view.canScrollHorizontally(1)) return
        view.startAttr?.x = e.rawX
        view.currentState = view.overScrollingState
    }

    override fun onTouchEnd(e: MotionEvent) {}
}

/** The list follows half the pull toward its tail; a pull back to the start ends it, a release bounces back. */
class OverScrollingState(private val view: RightSlipRecyclerView) : CurrentState {
    override fun onTouchMove(e: MotionEvent) {
        val offset = ((e.rawX - (view.startAttr?.x ?: e.rawX)) * 0.5f).coerceAtMost(0f)
        view.velocity = offset
        view.translationX = offset
        view.getOverScrollListener()?.onOverScroll(offset, true)
        if (offset == 0f) view.currentState = view.idleState
    }

    override fun onTouchEnd(e: MotionEvent) {
        view.currentState = view.bounceBackState
        view.bounceBackState?.start()
    }
}

/** Reports the released offset once, then animates the list back to 0 and goes idle. */
class BounceBackState(private val view: RightSlipRecyclerView) : CurrentState {
    fun start() {
        view.getOverScrollListener()?.onOverScroll(view.velocity, false)
        ValueAnimator.ofFloat(view.velocity, 0f).setDuration(200).apply {
            addUpdateListener {
                view.velocity = it.animatedValue as Float
                view.translationX = view.velocity
                view.getOverScrollListener()?.onOverScroll(view.velocity, false)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    view.currentState = view.idleState
                }
            })
        }.start()
    }

    override fun onTouchMove(e: MotionEvent) {}

    override fun onTouchEnd(e: MotionEvent) {}
}
