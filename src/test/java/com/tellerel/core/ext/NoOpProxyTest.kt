/*
 * Checks that createEmptyProxy builds an interface implementation that answers each call with a
 * neutral value for its return type (false, zero or null). Its equals, hashCode and toString
 * behave like those of a plain identity object.
 */
package com.tellerel.core.ext

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NoOpProxyTest {
    interface Sample {
        fun enabled(): Boolean
        fun count(): Int
        fun name(): String?
    }

    @Test
    fun proxyAnswersEveryCallWithANeutralValue() {
        val proxy = createEmptyProxy<Sample>()
        assertEquals(false, proxy.enabled())
        assertEquals(0, proxy.count())
        assertNull(proxy.name())
        assertEquals(proxy, proxy)
        assertEquals(System.identityHashCode(proxy), proxy.hashCode())
        assertEquals("NoOpProxy", proxy.toString())
    }
}
