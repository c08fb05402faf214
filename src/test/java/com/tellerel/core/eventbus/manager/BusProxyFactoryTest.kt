/*
 * Checks that two proxies created separately for the same observable interface share one channel.
 * A value posted through the second reaches an observer registered on the first.
 */
package com.tellerel.core.eventbus.manager

import android.os.Looper
import app.event.EventObservables
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BusProxyFactoryTest {
    @Test
    fun postedValueReachesAnObserverOfTheSameKey() {
        var got: Boolean? = null
        BusProxyFactory.getInstance().create(EventObservables::class.java).slideHorizontal().observeForever { got = it }
        BusProxyFactory.getInstance().create(EventObservables::class.java).slideHorizontal().post(true)
        // Draining the main looper runs any delivery still queued from post before the value is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, got)
    }
}
