package com.tellerel.core.manager

import androidx.fragment.app.FragmentActivity

internal class QuickLoginDismissCancelHandler(
    private val activity: FragmentActivity,
    private val requestKey: String
) :
    (Throwable?) -> Unit {
    /**
     * The cause is ignored. Only the listener of the given dismiss key is cleared.
     */
    override fun invoke(cause: Throwable?) {
        activity.supportFragmentManager.clearFragmentResultListener(requestKey)
    }
}
