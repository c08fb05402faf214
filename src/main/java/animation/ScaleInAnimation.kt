/*
 * Builds two 300 ms decelerating animators that grow the view on each axis from the constructor's
 * start scale to full size.
 */
package animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

/** Animation that changes scale of the view */
class ScaleInAnimation @JvmOverloads constructor(private val mFrom: Float = DEFAULT_FROM) : ViewAnimator {

    override fun createAnimators(view: View): Array<Animator> {
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", mFrom, 1.0f)
        scaleX.duration = 300
        scaleX.interpolator = DecelerateInterpolator()

        // Matches X in start, duration and interpolator so the view grows evenly; the default 0.5
        // starts it at half size.
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", mFrom, 1.0f)
        scaleY.duration = 300
        scaleY.interpolator = DecelerateInterpolator()

        return arrayOf(scaleX, scaleY)
    }

    companion object {
        private const val DEFAULT_FROM = 0.5f
    }
}
