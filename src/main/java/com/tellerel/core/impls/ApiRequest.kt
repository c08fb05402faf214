package com.tellerel.core.impls

import com.tellerel.core.beans.Code
import com.tellerel.core.utils.LoginUtils
import rxhttp.wrapper.parse.SimpleParser

/**
 * A request for the session user through [GameApi.post], with the request time; [callback] gets the
 * data on the main thread when the code is 1, else (also when the request fails) null.
 */
internal inline fun <reified T> apiRequest(
    ct: String, ac: String, params: Map<String, Any?>, crossinline callback: (T?) -> Unit
) = GameApi.post("ct=$ct&ac=$ac", params + ("t" to LoginUtils.getTime()), object : SimpleParser<Code<T>>() {}) {
    callback(it?.data)
}
