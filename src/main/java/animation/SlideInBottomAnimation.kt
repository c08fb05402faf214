package animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

/** Animation that slides view from bottom of the screen to its final place */
class SlideInBottomAnimation : ViewAnimator {

    override fun createAnimators(view: View): Array<Animator> {
        // Starts one measured height below its final place; an unmeasured view has height 0, so it
        // would not move.
        val animator = ObjectAnimator.ofFloat(view, "translationY",
                view.measuredHeight.toFloat(), 0f)
        animator.duration = 400
        animator.interpolator = DecelerateInterpolator(1.3f)
        return arrayOf(animator)
    }
}
