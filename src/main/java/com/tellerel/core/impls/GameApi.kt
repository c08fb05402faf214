package com.tellerel.core.impls

import com.rxlife.coroutine.RxLifeScope
import com.tellerel.core.beans.Code2
import com.tellerel.core.beans.GlobalGameInfoBean
import com.tellerel.core.manager.UuidManager
import com.tellerel.core.utils.DeviceInfoHolder
import com.tellerel.core.utils.LoginUtils
import com.xl.wehayoo.BuildConfig
import net.ellazo.ApiUrls
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.parse.SimpleParser

object GameApi {
    /** The form fields every request carries. */
    fun getCommonParams(): Map<String, Any?> = mapOf(
        "os" to 1,
        "android_id" to DeviceInfoHolder.instance.androidId,
        "xl_device_id" to DeviceInfoHolder.instance.xlDeviceId,
        "guestId" to UuidManager.instance.guestId,
        "versionName" to BuildConfig.VERSION_NAME,
        "versionCode" to BuildConfig.VERSION_CODE,
        "time" to LoginUtils.getTime(),
    )

    /** The game behind the global float badge. */
    fun getGlobalFloatGameInfo(gid: String, callback: Code2<GlobalGameInfoBean>.() -> Unit) {
        RxLifeScope().launch {
            RxHttp.postForm(ApiUrls.apiV4Url + "?ct=game&ac=float_info")
                .addAll(getCommonParams())
                .add("gid", gid)
                .toParser(GlobalGameInfoParser())
                .await()
                .callback()
        }
    }

    private class GlobalGameInfoParser : SimpleParser<Code2<GlobalGameInfoBean>>()
}
