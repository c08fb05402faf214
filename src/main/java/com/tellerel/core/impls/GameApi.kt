package com.tellerel.core.impls

import com.rxlife.coroutine.RxLifeScope
import com.tellerel.core.beans.ClassifyGame
import com.tellerel.core.beans.ClassifyType
import com.tellerel.core.beans.Code
import com.tellerel.core.beans.GlobalGameInfoBean
import com.tellerel.core.dao.AppStorage
import com.tellerel.core.beans.HomePaibangXinyouBean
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
    fun getGlobalFloatGameInfo(gid: String, callback: Code<GlobalGameInfoBean>.() -> Unit) {
        RxLifeScope().launch {
            RxHttp.postForm(ApiUrls.apiV4Url + "?ct=game&ac=float_info")
                .addAll(getCommonParams())
                .add("gid", gid)
                .toParser(GlobalGameInfoParser())
                .await()
                .callback()
        }
    }

    private class GlobalGameInfoParser : SimpleParser<Code<GlobalGameInfoBean>>()

    /**
     * Posts [action] ("ct=..&ac=..") to the v4 API with the common fields and the stored token as
     * uid; [callback] runs on the main thread with the answer when its code is 1, else with null.
     */
    fun <T> post(action: String, params: Map<String, Any?>, parser: SimpleParser<Code<T>>, callback: (Code<T>?) -> Unit) {
        RxLifeScope().launch {
            val answer = runCatching {
                RxHttp.postForm(ApiUrls.apiV4Url + "?" + action)
                    .addAll(getCommonParams())
                    .add("uid", AppStorage.getToken())
                    .addAll(params)
                    .toParser(parser)
                    .await()
            }.getOrNull()
            callback(answer?.takeIf { it.code == 1 })
        }
    }

    /** A request whose answer carries no data: [callback] tells whether it succeeded. */
    fun post(action: String, params: Map<String, Any?>, callback: (Boolean) -> Unit) =
        post(action, params, NoDataParser()) { callback(it != null) }

    fun deleteReply(pinglunId: String, callback: (Boolean) -> Unit) =
        post("ct=comment&ac=delete", mapOf("pinglun_id" to pinglunId), callback)

    private class NoDataParser : SimpleParser<Code<Any>>()

    /** The first page of a ranking list: "rank" the ranked games, "hot" the popular ones; null when the server refuses. */
    fun rankList(type: String, callback: (HomePaibangXinyouBean?) -> Unit) =
        post("ct=game&ac=paibang", mapOf("type" to type, "page" to 1), RankParser()) { callback(it?.data) }

    private class RankParser : SimpleParser<Code<HomePaibangXinyouBean>>()

    /** The categories of the category page, "all" (id 0) first; null when the server refuses. */
    fun categoryList(callback: (ArrayList<ClassifyType>?) -> Unit) =
        post("ct=game&ac=category", emptyMap(), CategoryParser()) { callback(it?.data) }

    private class CategoryParser : SimpleParser<Code<ArrayList<ClassifyType>>>()

    /** Page [page] of the games of category [id] in the order of sort type [sort]; null when the server refuses. */
    fun categoryGames(id: Int, sort: Int, page: Int, callback: (ClassifyGame?) -> Unit) =
        post("ct=game&ac=category_games", mapOf("id" to id, "sort" to sort, "page" to page), ClassifyGameParser()) { callback(it?.data) }

    private class ClassifyGameParser : SimpleParser<Code<ClassifyGame>>()
}
