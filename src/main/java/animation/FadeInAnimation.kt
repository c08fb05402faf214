/*
 * Builds one linear 300 ms alpha animator that raises the view from the start opacity given to the
 * constructor to fully opaque; by default it starts fully transparent.
 */
package animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator

/** Animation that changes opacity of the view */
class FadeInAnimation @JvmOverloads constructor(private val mFrom: Float = DEFAULT_FROM) : ViewAnimator {

    override fun createAnimators(view: View): Array<Animator> {
        val animator = ObjectAnimator.ofFloat(view, "alpha", mFrom, 1.0f)
        animator.duration = 300
        animator.interpolator = LinearInterpolator()
        return arrayOf(animator)
    }

    companion object {
        private const val DEFAULT_FROM = 0f
    }
}
