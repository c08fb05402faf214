/*
 * Sends one tracking event and checks how the local server recorded it. The record keeps its type
 * and flattens each ext entry into an ext[key] field. An entry whose value is null is left out.
 */
package com.tellerel.core.manager

import com.tellerel.backend.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventTrackerTest {
    @Test
    fun sendEventReachesTheServerWithoutNullValues() {
        BackendServer.start()
        EventTracker.sendEvent("h5_open", "h5", mapOf("game_id" to "12", "game_name" to null))
        // Sending is asynchronous, so the server's events are polled until the latest h5_open
        // entry appears.
        val event = awaitMain {
            backend { store.getAsJsonArray("events").map { it.asJsonObject }.lastOrNull { it["event_id"].asString == "h5_open" } }
        }
        assertEquals("h5", event["event_type"].asString)
        assertEquals("12", event["ext[game_id]"].asString)
        assertFalse(event.has("ext[game_name]"))
    }
}
