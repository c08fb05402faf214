/*
 * Turns app-level tracking calls into analytics events and hands them to the cache store's
 * reportEvent on a coroutine. Each track method fixes an event id and builds a map of variables.
 * It passes through sendAppEvent, which tags the event type "app", and then through sendEvent,
 * which drops null values and rewrites every key as ext[key]. All reports share one
 * main-dispatcher scope whose handler prints any exception thrown by a launched report. The cache
 * store is taken from LoginUtils once, when the object is first used.
 */
package com.tellerel.core.manager

import com.tellerel.core.dao.AppStorage
import com.tellerel.core.dao.CacheStore
import com.tellerel.core.utils.LoginUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 埋点事件跟踪器
 * 统一管理所有埋点事件的发送
 */
object EventTracker {
    private val TAG = EventTracker::class.java.simpleName
    /**
     * Reports start on the main dispatcher. An exception thrown inside a launched report goes to
     * this handler, which only prints its stack trace.
     */
    private val scope =
        CoroutineScope(Dispatchers.Main + CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() })
    /**
     * Read once when EventTracker is first touched, so every event in the process goes to this
     * same instance.
     */
    private val cacheStore: CacheStore = LoginUtils.getCacheStore()

    /**
     * 统一发送事件
     * @param eventId 事件ID
     * @param eventVars 事件变量
     */
    private fun sendAppEvent(eventId: String, eventVars: Map<String, Any?> = mapOf()) {
        // Every track method in this object routes through here, so all of their events carry the
        // type "app".
        sendEvent(eventId, "app", eventVars)
    }

    fun trackActivityPageview() {
        sendAppEvent("activity_648_pageview")
    }

    fun trackBackgroundLoadPermissionClick(
        gameId: String?,
        gameName: String?,
        isAuthorized: Boolean
    ) {
        sendAppEvent(
            "backgro_load_notifi_permi_click", mapOf<String, Any?>(
                "game_id" to gameId,
                "game_name" to gameName,
                "back_load_whether_authorized" to (if (isAuthorized) "已授权" else "未授权"),
            )
        )


    }

    fun trackClassifyPageview() {


        sendAppEvent("clsssify_pageview")


    }

    fun trackGameDetailDownloadClick(gameId: String?, gameName: String?) {
        // A null gameId or gameName is put into the map but removed again in sendEvent, so the key
        // is simply absent from the report.
        sendAppEvent("game_detail_download_button_click", mutableMapOf<String, Any?>().apply {
            put("game_id", gameId)
            put("game_name", gameName)
        })

    }

    fun trackGameDetailPageview(gameId: String?, gameName: String?) {
        sendAppEvent("game_detail_pageview", mutableMapOf<String, Any?>().apply {
            put("game_id", gameId)
            put("game_name", gameName)
        })

    }

    fun trackGameDownloadPopupClick(
        gameId: String?,
        gameName: String?,
        popupId: String?,
        downloadType: String,
    ) {

        sendAppEvent(
            "game_download_popup_click", mapOf<String, Any?>(
                "popup_id" to popupId,
                "game_id" to gameId,
                "game_name" to gameName,
                "download_type" to downloadType,
            )
        )


    }

    fun trackGameDownloadPopupShow(
        gameId: String?,
        gameName: String?,
        popupId: String?,
        showType: String,
    ) {

        sendAppEvent(
            "game_download_popup_show", mapOf(
                "popup_id" to popupId,
                "game_id" to gameId,
                "game_name" to gameName,
                "show_type" to showType,
            )
        )


    }

    fun trackGameLoadFailedClick(
        downloadFailedReason: String?,
        gameId: String?,
        gameName: String?
    ) {
        sendAppEvent("gameload_failed_click", mutableMapOf<String, Any?>().apply {
            put("download_failed_reason", downloadFailedReason)
            put("game_id", gameId)
            put("game_name", gameName)
        })


    }

    fun trackGameLoadPauseClick(gameId: String?, gameName: String?) {
        sendAppEvent("gameload_pause_click", mutableMapOf<String, Any?>().apply {
            put("game_id", gameId)
            put("game_name", gameName)
        })


    }

    fun trackHomeTopMenuPageview(topMenuId: Int?, topMenuName: String?) {
        // The menu id keeps its Int type in the map; for example, id 3 is sent as
        // "ext[topmemu_id]" to 3.
        sendAppEvent("home_topmemu_pageview", mutableMapOf<String, Any?>().apply {
            put("topmemu_id", topMenuId)
            put("topmemu_name", topMenuName)
        })

    }

    fun trackLoadFloatDownloadClick(
        gameId: String?,
        gameName: String?,
        isAuthorized: Boolean
    ) {
        sendAppEvent(
            "load_float_dow_click", mapOf(
                "game_id" to gameId,
                "game_name" to gameName,
                "back_load_whether_authorized" to (if (isAuthorized) "已授权" else "未授权"),
            )
        )

    }

    fun trackOneClickLoginPageview() {
        sendAppEvent("oneclicklogin_suc_authentication_pageview")
    }

    fun trackLoginRequest(type: String) {
        sendAppEvent("login_request", mapOf("type" to type))
    }

    /**
     * 通用的事件发送方法（底层实现）
     * @param eventId 事件ID
     * @param eventType 事件类型
     * @param eventVars 事件变量，值为null的项会被过滤
     */
    fun sendEvent(
        eventId: String,
        eventType: String,
        eventVars: Map<String, Any?> = mapOf()
    ) {
        // For example, {"game_id" to "42", "game_name" to null} becomes {"ext[game_id]" to "42"}.
        // The map is built on the calling thread before the launch, and an empty input still
        // reports the event with no variables.
        val wEventData = eventVars.filter { it.value != null }.mapKeys { "ext[${it.key}]" }
        // Returns at once; the report runs later on the main dispatcher.
        scope.launch {
            cacheStore.reportEvent(eventId, eventType, wEventData)
        }
    }

    fun trackWechatCpsGameClick(appId: String) {
        sendAppEvent(
            "wechat_cps_game_click", mapOf(
                "appid" to appId
            )
        )
    }

    fun trackSearchEntryClick(searchEntry: String?) {
        sendAppEvent("search_entr_button_click", mutableMapOf<String, Any?>().apply {
            put("search_entry", searchEntry)
        })

    }

    fun trackKeywordSearchFound(keyword: String?, firstGameName: String) {
        sendAppEvent("keyword_search", mutableMapOf<String, Any?>().apply {
            // Time is taken when the track call is made, not when the report runs. A null account
            // id is dropped by sendEvent.
            put("search_time", LoginUtils.getCurrentTime())
            // A null keyword becomes an empty string, so the keyword key is always present.
            put("keyword", keyword ?: "")
            put("account_id", AppStorage.getAccountId())
            put("has_result", true)
            put("click_gamename_first", firstGameName)
        })
    }

    fun trackKeywordSearchNotFound(keyword: String?) {
        // Uses the same event id as trackKeywordSearchFound; the two differ only by has_result
        // being false and an empty first game name.
        sendAppEvent("keyword_search", mutableMapOf<String, Any?>().apply {
            put("search_time", LoginUtils.getCurrentTime())
            put("keyword", keyword ?: "")
            put("account_id", AppStorage.getAccountId())
            put("has_result", false)
            put("click_gamename_first", "")
        })
    }

    fun trackSearchResultsPageview(hasResults: Boolean) {
        sendAppEvent("search_results_pageview", mutableMapOf<String, Any?>().apply {
            // Sent as one of two fixed text labels rather than as the boolean itself.
            put("whether_the_search_result", if (hasResults) "有结果" else "无结果")
        })
    }
}
