/*
 * Checks the shared CountDownManager. A countdown emits falling times with outTime false and ends
 * with time 0 and outTime true. A new countdown can then be started and ends the same way.
 */
package com.tellerel.core.manager

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CountDownManagerTest {
    @Test
    fun countsDownEndsAndCanStartAgain() {
        val manager = CountDownManager.getInstance()
        manager.updateCountDown(0, false, true) // a timer left by a test that showed the home page's 648 card
        // Each emitted value is recorded as a (time, outTime) pair.
        val seen = mutableListOf<Pair<Long, Boolean>>()
        manager.getLiveData().observeForever { seen += it.time to it.outTime }
        seen.clear() // and the value it left

        manager.updateCountDown(3, false, false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        // Needs at least one tick plus the final value.
        assertTrue(seen.size >= 2)
        // Times are bounded by 1..3000 for a count of 3, so ticks are checked as milliseconds.
        assertTrue(seen.dropLast(1).all { (time, out) -> time in 1..3000 && !out })
        assertEquals(0L to true, seen.last())

        seen.clear()
        // A second run with 2000 and the second flag true must also finish at 0 with outTime true
        // within three seconds.
        manager.updateCountDown(2000, true, false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(0L to true, seen.last())
    }
}
