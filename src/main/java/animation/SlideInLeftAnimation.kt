package animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

/** Animation that slides view from left side of the screen to its final place */
class SlideInLeftAnimation : ViewAnimator {

    override fun createAnimators(view: View): Array<Animator> {
        // Starts one root-view width to the left; a root not yet laid out has width 0, so nothing
        // slides.
        val animator = ObjectAnimator.ofFloat(view, "translationX", -view.rootView.width.toFloat(), 0f)
        animator.duration = 400
        animator.interpolator = DecelerateInterpolator(1.8f)
        return arrayOf(animator)
    }
}
