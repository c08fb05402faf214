package com.tellerel.core.dialog

import android.view.Gravity
import androidx.fragment.app.FragmentActivity

/** The pay page in a bottom dialog; its links to the pay apps go out through WebViewConfig. */
class PayDialog(activity: FragmentActivity, payUrl: String) : WebDialog(activity, payUrl, false) {
    override val gravity: Int
        get() = Gravity.BOTTOM
}
