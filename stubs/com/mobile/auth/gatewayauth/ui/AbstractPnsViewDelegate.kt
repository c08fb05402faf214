// Stand-in for the carrier one-key sign-in SDK's custom-view delegate (see PhoneNumberAuthHelper.kt).
package com.mobile.auth.gatewayauth.ui

import android.view.View
import androidx.core.view.ViewCompat

/** Set up on the auth page's custom views, which are never created here. */
abstract class AbstractPnsViewDelegate {
    private lateinit var rootView: View

    abstract fun onViewCreated(view: View)

    fun <T : View> findViewById(id: Int): T = ViewCompat.requireViewById(rootView, id)
}
