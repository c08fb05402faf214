/*
 * Checks UuidManager.instance.guestId. A value stored under preference_guest_id is returned as it
 * is, and guest_id is left as it was. Otherwise an id is generated, stays the same on later reads,
 * and is stored under cache_guest_id. Because the manager is a singleton, reflection clears its
 * cachedUuid field before each test.
 */
package com.tellerel.core.manager

import com.tellerel.core.MyApplication
import com.tellerel.core.utils.SpUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UuidManagerTest {
    /**
     * A getter, so MyApplication.application is read on each use rather than when the test
     * instance is built.
     */
    private val app get() = MyApplication.application

    /** The manager is a process-wide singleton: forget the id an earlier test left in memory. */
    @Before
    fun forgetCachedId() {
        // Setting the private field to null makes the next guestId read go back to preferences
        // instead of returning memory.
        UuidManager::class.java.getDeclaredField("cachedUuid").apply { isAccessible = true }.set(UuidManager.instance, null)
    }

    @Test
    fun storedIdComesBeforeGeneratingOne() {
        SpUtils.putString(app, "preference_guest_id", "guest-42")
        assertEquals("guest-42", UuidManager.instance.guestId)
        assertEquals("", SpUtils.getString(app, "guest_id"))
    }

    @Test
    fun generatedIdIsKept() {
        val first = UuidManager.instance.guestId!!
        assertTrue(first.isNotEmpty())
        assertEquals(first, UuidManager.instance.guestId)
        // The generated id is written under cache_guest_id, so it can be found again after the
        // in-memory value is cleared.
        assertEquals(first, SpUtils.getString(app, "cache_guest_id"))
    }
}
