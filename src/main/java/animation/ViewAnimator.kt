package animation

import android.animation.Animator
import android.view.View

/** An interface to apply animations to a view */
interface ViewAnimator {

    /**
     * Creates animations for the view
     *
     * @param view the view to be animated
     * @return array of animators
     */
    fun createAnimators(view: View): Array<Animator>
}
