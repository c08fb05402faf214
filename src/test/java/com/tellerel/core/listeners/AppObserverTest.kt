/*
 * Checks that MyApplication's foreground value follows the process lifecycle. It becomes true once
 * an activity is set up, and false after that only activity pauses and stops.
 */
package com.tellerel.core.listeners

import android.app.Activity
import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import com.tellerel.core.MyApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppObserverTest {
    @Test
    fun foregroundFlagFollowsTheApp() {
        // Android creates the manifest's providers at start; Robolectric's runner does not.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, MyApplication.instance.foreground.value)

        activity.pause().stop()
        // The process lifecycle reports the stop only after a short delay, so the looper's clock
        // is advanced a second instead of merely drained.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(false, MyApplication.instance.foreground.value)
    }
}
