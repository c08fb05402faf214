/*
 * Checks under Robolectric that the application instance is the one AppManager holds. A freshly
 * set-up MainActivity must reach RESUMED and be reported as the current activity by both
 * AppManager and the application.
 */
package com.tellerel.core

import androidx.lifecycle.Lifecycle
import org.robolectric.RuntimeEnvironment
import com.tellerel.core.activities.MainActivity
import com.tellerel.core.manager.AppManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun appStartsOnMainActivity() {
        val app = RuntimeEnvironment.getApplication() as MyApplication
        // assertSame requires the very same instance, not an equal one.
        assertSame(app, AppManager.getInstance().getApplication())
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            assertEquals(Lifecycle.State.RESUMED, controller.get().lifecycle.currentState)
            // Both lookups must return the activity the controller just set up.
            assertSame(controller.get(), AppManager.getInstance().getActivity())
            assertSame(controller.get(), app.getTopActivity())
        }
    }
}
