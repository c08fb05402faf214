package com.tellerel.core.impls

import com.rxlife.coroutine.RxLifeScope
import com.tellerel.core.beans.Code
import com.tellerel.core.dao.AppStorage
import com.tellerel.core.utils.LoginUtils
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.parse.SimpleParser

/**
 * A request for the session user in UserManager's style; [callback] gets the data on the main thread
 * when the code is 1, else (also when the request fails) null.
 */
internal inline fun <reified T> apiRequest(
    ct: String, ac: String, params: Map<String, Any?>, crossinline callback: (T?) -> Unit
) {
    RxLifeScope().launch {
        val reply = runCatching {
            RxHttp.postForm("https://api.example/api/app/v4/?ct=$ct&ac=$ac")
                .addAll(GameApi.getCommonParams())
                .addAll(params)
                .add("uid", AppStorage.getToken())
                .add("t", LoginUtils.getTime())
                .toParser(object : SimpleParser<Code<T>>() {})
                .await()
        }.getOrNull()
        callback(if (reply?.code == 1) reply.data else null)
    }
}
