/*
 * Starts a WeChat mini game for a MiniGameVo and records that it was launched. launchMiniGame
 * first checks that the user is logged in, then that the com.tencent.mm package is installed. Only
 * then does it send the launch request and update the local game list, the launch stats and click
 * tracking. If either check fails, it returns early and records nothing.
 */
package com.tellerel.core.manager

import com.tellerel.core.R
import com.tellerel.core.beans.MiniGameVo
import com.tellerel.core.impls.GameStats
import com.tellerel.core.utils.AppInstallUtils
import com.tellerel.core.utils.LoginUtils
import com.tellerel.core.utils.ToastUtils2
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.json.JSONObject

class MiniProgramManager private constructor() {

    companion object {
        private const val wxAppId = "YOUR_WX_APP_ID"

        val instance: MiniProgramManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MiniProgramManager()
        }

        fun getInstanceLazy(): MiniProgramManager = instance
    }

    /**
     * Runs only when AppManager has a current activity; with none, the login jump is silently
     * skipped.
     */
    private fun launchLoginJump() {
        AppManager.instance.getActivity()?.let { activity ->
            JumpManager.instance.handleJump(
                activity,
                JSONObject().apply {
                    put("jumpType", "login")
                }
            )
        }
    }

    fun launchMiniGame(miniGame: MiniGameVo) {
        if (!LoginUtils.isLoggedIn()) {
            launchLoginJump()
            return
        }

        if (!AppInstallUtils.instance.isInstalled("com.tencent.mm")) {
            val context = AppManager.instance.getContext()
            ToastUtils2.show(context, context.getString(R.string.string_please_install_wx))
            return
        }

        // The API object is created on each call from the application context, so it never holds
        // on to a caller's activity.
        val wxApi = WXAPIFactory.createWXAPI(
            AppManager.instance.getApplication(),
            wxAppId
        )

        WXLaunchMiniProgram.Req().apply {
            userName = miniGame.user_name
            path = miniGame.path
            miniprogramType = 0
        }.also {
            wxApi.sendReq(it)
        }

        /**
         * 将该小游戏添加到本地列表
         */
        MiniGameManager.instance.addMiniGame(miniGame)
        // The local list, the launch stats and click tracking are all fed the same game, and they
        // run only after both checks passed and the request was sent.
        GameStats.markLaunched(miniGame.appid)
        EventTracker.trackWechatCpsGameClick(miniGame.appid)
    }



}
