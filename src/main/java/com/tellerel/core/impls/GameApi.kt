package com.tellerel.core.impls

import com.google.gson.Gson
import com.tellerel.core.beans.HomePaibangXinyouBean
import com.tellerel.core.manager.UuidManager
import com.tellerel.core.manager.accountRequest
import com.tellerel.core.utils.DeviceInfoHolder
import com.tellerel.core.utils.LoginUtils
import com.xl.wehayoo.BuildConfig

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

    /** The first page of a ranking list: "rank" the ranked games, "hot" the popular ones; null when the server refuses. */
    suspend fun rankList(type: String): HomePaibangXinyouBean? =
        accountRequest("game", "paibang", "type" to type, "page" to 1).takeIf { it.code == 1 }?.data
            ?.let { Gson().fromJson(it, HomePaibangXinyouBean::class.java) }
}
