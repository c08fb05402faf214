/*
 * Sends analytics events to the report server as form posts, and suspends the caller until the
 * reply has been parsed.
 */
package com.tellerel.core.dao

import com.tellerel.core.beans.Code
import com.tellerel.core.impls.GameApi
import net.ellazo.ApiUrls
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.parse.SimpleParser

object CacheStore {
    /** Posts one event (its fields as ext[...] keys) to the report server. */
    suspend fun reportEvent(eventId: String, eventType: String, vars: Map<String, Any?>) {
        // Common parameters go in first, then event_id, event_type and the caller's vars. The
        // parsed Code reply is discarded, and a network or parse failure is thrown to the caller
        // from await.
        RxHttp.postForm(ApiUrls.dmpUrl + "?ct=event&ac=report")
            .addAll(GameApi.getCommonParams())
            .add("event_id", eventId)
            .add("event_type", eventType)
            .addAll(vars)
            .toParser(ReplyParser())
            .await()
    }

    /**
     * Fixes the reply type to Code<Any> for toParser.
     */
    private class ReplyParser : SimpleParser<Code<Any>>()
}
