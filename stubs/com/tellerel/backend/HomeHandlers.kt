// The backend stand-in's home requests: the home feed's sections and the 648 promotion card.
package com.tellerel.backend

import com.google.gson.JsonObject

internal object HomeHandlers {
    val routes: Map<String, (Map<String, String>) -> Any?> = mapOf(
        "home/index" to ::index,
        "home/card648" to ::card648,
    )

    private fun home(): JsonObject = BackendServer.store.getAsJsonObject("home") ?: JsonObject()

    /** Every section of the home feed (a missing one stays absent). */
    private fun index(p: Map<String, String>): Any = home().deepCopy().apply { remove("card648") }

    /** The card for the asking device; its offer runs `duration` seconds from the first time it is asked for. */
    private fun card648(p: Map<String, String>): Any? {
        val card = home().getAsJsonObject("card648") ?: return null
        val now = System.currentTimeMillis() / 1000
        if (!card.has("end_time")) card.addProperty("end_time", now + card["duration"].asLong)
        return card.deepCopy().apply {
            addProperty("last_time", maxOf(0, remove("end_time").asLong - now))
            remove("duration")
            addProperty("device_id", p["xl_device_id"].orEmpty())
        }
    }
}
