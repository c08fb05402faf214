/*
 * Builds a plain Robolectric activity and checks, after each StatusBarHelper call, whether the
 * decor view's system UI flags still carry SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.
 */
package com.tellerel.core.utils.eye

import android.app.Activity
import android.graphics.Color
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Neither MIUI nor Flyme exists here, so the API 23+ branches run. */
@RunWith(RobolectricTestRunner::class)
class StatusBarHelperTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * A getter, so each read takes the current flags. Masking to the one bit makes it either 0 or
     * the flag's own value.
     */
    private val lightStatusBar get() = activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

    @Test
    fun miuiCallForLightIconsClearsLightStatusBar() {
        // Passing false asks for light icons, so the light-status-bar bit (dark icons) must end up
        // cleared.
        StatusBarHelper.setMiuiDarkIcons(activity, false)
        assertEquals(0, lightStatusBar)
    }

    @Test
    fun colorWithLightIconsLeavesLightStatusBarOut() {
        StatusBarHelper.setColorWithLightIcons(activity, Color.RED)
        assertEquals(0, lightStatusBar)
    }

    @Test
    fun darkIconsColorFlagKeepsLightStatusBar() {
        StatusBarHelper.setDarkIconsColorFlag(activity, Color.RED)
        // This helper keeps the bit set while it also colors the bar.
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, lightStatusBar)
    }
}
