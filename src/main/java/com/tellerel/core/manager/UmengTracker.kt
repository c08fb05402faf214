/*
 * Forwards analytics events directly to the Umeng MobclickAgent SDK on the caller's thread. Each
 * method passes the given Context and a fixed event id. Methods that send attributes use
 * onEventObject with a map, while plain events use onEvent. Booleans are sent as the strings
 * "True" or "False". trackEvent lets callers send any event id, and chooses between the two SDK
 * calls based on the params they pass.
 */
package com.tellerel.core.manager

import android.content.Context
import com.umeng.analytics.MobclickAgent

/**
 * 友盟事件跟踪器
 * 统一管理所有友盟事件的发送
 */
object UmengTracker {

    /**
     * 跟踪首页TOP点击事件
     */
    fun trackTopClick(application: Context, topType: String, topName: String) {
        MobclickAgent.onEventObject(
            application,
            "index_top_click",
            mapOf("top_type" to topType, "top_name" to topName)
        )
    }

    /**
     * 跟踪游戏发现页面浏览
     */
    fun trackFindGamesView(application: Context) {
        MobclickAgent.onEvent(application, "findgames_view")
    }

    /**
     * 跟踪游戏下载事件
     */
    fun trackGameDownload(
        application: Context,
        downloadType: String,
        floatWindowAuth: Boolean?,
        backgroundDownloadAuth: Boolean?,
        gameName: String,
        gameId: String
    ) {
        MobclickAgent.onEventObject(
            application, "game_download",mutableMapOf<String,Any?>().apply {
                put("download_type",downloadType)
                put("game_name",gameName)
                put("game_id",gameId)
                // A null flag leaves its key out of the map entirely; true is sent as "True" and
                // false as "False".
                floatWindowAuth?.let { put("float_window_auth",if (it)"True" else "False") }
                backgroundDownloadAuth?.let { put("sys_bg_download_auth",if (it)"True" else "False") }
            }
        )
    }

    /**
     * 跟踪游戏详情页浏览
     */
    fun trackGameInfoView(application: Context, gameName: String) {
        MobclickAgent.onEventObject(
            application,
            "gameinfo_view",
            mapOf("game_name" to gameName)
        )
    }

    /**
     * 跟踪搜索结果页浏览
     */
    fun trackSearchResultsView(application: Context, hasResult: Boolean) {
        MobclickAgent.onEventObject(
            application,
            "search_results_view",
            mapOf("results" to if (hasResult) "True" else "False")
        )
    }

    /**
     * 通用事件发送
     */
    fun trackEvent(application: Context, eventId: String, params: Map<String, Any?>?) {
        // A null or empty map falls back to a plain event with no attributes, so onEventObject
        // never receives an empty map from here.
        if (params.isNullOrEmpty()) {
            MobclickAgent.onEvent(application, eventId)
        } else {
            MobclickAgent.onEventObject(application, eventId, params)
        }
    }
}
