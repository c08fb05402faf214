/*
 * Routes jump instructions to screens. handleJump reads a JSON object's jumpType and then does one
 * of these: launches an installed game, opens a fixed screen, starts one-key login, or, for
 * wealJump, unpacks a login flag, a numeric type, a name and a URL and passes them to navigate.
 * navigate maps the numeric type to an activity or web page and checks login for some types. For
 * unknown types it falls back to the supplied URL or a toast. Both methods are reached through one
 * lazily created instance.
 */
package com.tellerel.core.manager

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.tellerel.core.activities.AccountMallActivity
import com.tellerel.core.activities.AnswerActivity
import com.tellerel.core.activities.BaseFragmentActivity
import com.tellerel.core.activities.BillActivity
import com.tellerel.core.activities.BindPhoneActivity
import com.tellerel.core.activities.CollectionActivity
import com.tellerel.core.activities.CommonWebActivity
import com.tellerel.core.activities.CouponActivity
import com.tellerel.core.activities.DailyTaskActivity
import com.tellerel.core.activities.GamePlayActivity
import com.tellerel.core.activities.IntegralMallActivity
import com.tellerel.core.activities.MyCouponActivity
import com.tellerel.core.activities.MyDiscussActivity
import com.tellerel.core.activities.NoticeActivity
import com.tellerel.core.activities.PointDetailActivity
import com.tellerel.core.activities.PointsMallActivity
import com.tellerel.core.activities.RankActivity
import com.tellerel.core.activities.RecoverActivity
import com.tellerel.core.activities.SafetyActivity
import com.tellerel.core.activities.SelectActivity
import com.tellerel.core.activities.ServerActivity
import com.tellerel.core.activities.SignNewActivity
import com.tellerel.core.activities.SmallAccountManagerActivity
import com.tellerel.core.activities.TaskCenterActivity
import com.tellerel.core.activities.TiedMoneyActivity
import com.tellerel.core.activities.WebActivity
import com.tellerel.core.dao.AppStorage
import com.tellerel.core.dao.DataStore
import com.tellerel.core.utils.LoginUtils
import kotlinx.coroutines.launch
import org.jetbrains.anko.startActivity
import org.json.JSONObject

class JumpManager private constructor() {

    fun handleJump(activity: FragmentActivity, json: JSONObject?) {
        // A null object does nothing, and a jumpType that matches no branch also falls through
        // without any action.
        json ?: return
        when (json.optString("jumpType")) {
            "openGame" -> {
                val packageName = json.optString("packageName")
                try {
                    // A package with no launch intent (not installed) throws too, so the toast shows.
                    activity.packageManager.getLaunchIntentForPackage(packageName)!!.apply {
                        // Assigning flags replaces any flags already on the launch intent with
                        // just NEW_TASK.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        activity.startActivity(this)
                    }
                } catch (e: Exception) {
                    LoginUtils.showToast("请安装游戏或重新下载")
                }
            }

            "bindingPhone" -> {
                activity.startActivity<BindPhoneActivity>(
                    Pair(DataStore.typeKey(), DataStore.bindingValue()),
                )
            }

            "gameDetail" -> {
                LoginUtils.openGameDetail(activity, json.optString("gameId"))
            }

            "myCoupon" -> {
                activity.startActivity<MyCouponActivity>()
            }
            "login" -> {
                // Login runs in the activity's lifecycle scope, so the coroutine is cancelled if
                // the activity is destroyed.
                activity.lifecycleScope.launch {
                    OneKeyLoginManager.login(activity)
                }
            }
            "wealJump" -> {
                // A netLogin of 1 makes navigate require login. Missing fields default to 0, -1
                // and empty strings, so a missing wealJumpType (-1) reaches navigate's else branch
                // and, with no URL, shows the toast.
                val isLogin = json.optInt("netLogin", 0) == 1
                val wealJumpType = json.optInt("wealJumpType", -1)
                val wealJumpName = json.optString("wealJumpName", "")
                val wealJumpUrl = json.optString("wealJumpUrl", "")

                navigate(activity, isLogin, wealJumpType, wealJumpName, wealJumpUrl)
            }
        }
    }

    /**
     * When isLogin is true and the user is logged out, the method returns without showing
     * anything. Types 102, 329, 331, 332, 342, 355 and 356 also check login themselves and quietly
     * skip the screen when logged out, even if isLogin is false.
     */
    fun navigate(activity: FragmentActivity, isLogin: Boolean, type: Int, jumpName: String, jumpUrl: String) {
        if (isLogin && !LoginUtils.isLoggedIn(activity)) {
            return
        }

        // 打开申请页面
        fun openApplication() {
            // The URL is built at call time from the stored uid, a fresh timestamp and LoginUtils'
            // signature of that uid.
            val tempUrl = "https://gd.portal.example//?ct=app&ac=shenqing&uid=${AppStorage.uid()}&t=${LoginUtils.timestamp()}&sign=${LoginUtils.sign(AppStorage.uid())}"
            WebActivity.startWeb(activity, tempUrl)
        }

        // Several types share a destination. For example, 351, 330 and 321 all open
        // SignNewActivity, while 320, 336, 346 and 347 all open GamePlayActivity.
        when (type) {
            102 -> {
                if (LoginUtils.isLoggedIn(activity)) {
                    activity.startActivity<TaskCenterActivity>()
                }
            }
            327, 341 -> openApplication()
            332, 342 -> {
                if (LoginUtils.isLoggedIn(activity)) {
                    // AccountMallActivity.start takes an integer first: 332 and 342 pass 2, 356
                    // passes 0, and 325 starts the activity with no extra at all.
                    AccountMallActivity.start(2, activity)
                }
            }
            2 -> activity.startActivity<CollectionActivity>()
            0 -> {
                // This fixed page opens in CommonWebActivity, while the other fixed URLs here
                // (types 7, 327 and 341) use WebActivity.startWeb.
                CommonWebActivity.start(activity, "https://web-app-embed.portal.example/gift/myGift")
            }
            3 -> activity.startActivity<BillActivity>()
            355 -> {
                if (LoginUtils.isLoggedIn(activity)) {
                    RecoverActivity.start(activity)
                }
            }
            356 -> {
                if (LoginUtils.isLoggedIn(activity)) {
                    AccountMallActivity.start(0, activity)
                }
            }
            331 -> {
                if (LoginUtils.isLoggedIn(activity)) {
                    AnswerActivity.start(activity)
                }
            }
            4 -> activity.startActivity<SmallAccountManagerActivity>()
            5 -> activity.startActivity<SelectActivity>()
            6 -> activity.startActivity<SafetyActivity>()

            8 -> activity.startActivity<TiedMoneyActivity>()
            310 -> activity.startActivity<RankActivity>()
            // BaseFragmentActivity receives an integer under DataStore.typeKey(). Types 311 and
            // 339 pass the same value 2, and the other types pass 13, 15, 16, 17, 18 and 19.
            311 -> activity.startActivity<BaseFragmentActivity>(Pair(DataStore.typeKey(), 2))
            312 -> activity.startActivity<ServerActivity>()
            320 -> GamePlayActivity.start(activity)
            329 -> {
                if (LoginUtils.isLoggedIn(activity)) {
                    activity.startActivity<PointsMallActivity>()
                }
            }

            // 积分中心
            323 -> {
                IntegralMallActivity.start(activity)
            }
            360 -> {
                activity.startActivity<BaseFragmentActivity>(Pair(DataStore.typeKey(), 18))
            }
            362 -> {
                activity.startActivity<BaseFragmentActivity>(Pair(DataStore.typeKey(), 16))
            }
            361 -> {
                activity.startActivity<BaseFragmentActivity>(Pair(DataStore.typeKey(), 15))
            }
            322 -> {
                activity.startActivity<MyDiscussActivity>()
            }
            321 -> activity.startActivity<SignNewActivity>()
            358 -> activity.startActivity<BaseFragmentActivity>(Pair(DataStore.typeKey(), 19))
            325 -> activity.startActivity<AccountMallActivity>()
            351, 330 -> activity.startActivity<SignNewActivity>()
            347, 346, 336 -> GamePlayActivity.start(activity)
            350 -> activity.startActivity<AnswerActivity>()
            343 -> IntegralMallActivity.start(activity)
            314, 338 -> activity.startActivity<CouponActivity>()
            345 -> {
                activity.startActivity<RankActivity>()
            }

            344 -> activity.startActivity<ServerActivity>() // 开服表
            339 -> activity.startActivity<BaseFragmentActivity>(Pair(DataStore.typeKey(), 2))
            337 -> activity.startActivity<BaseFragmentActivity>(Pair(DataStore.typeKey(), 17))
            7 -> {
                WebActivity.startWeb(
                    activity,
                    "https://gd.portal.example//?ct=app&ac=problem",
                )
            }

            340 -> activity.startActivity<PointDetailActivity>() // 积分明细
            324 -> DailyTaskActivity.start(activity) // 任务
            352 -> activity.startActivity<BaseFragmentActivity>(Pair(DataStore.typeKey(), 13))
            359 -> activity.startActivity<NoticeActivity>() // 消息中心
            else -> {
                // For a type not listed above, a non-empty jumpUrl opens in WebActivity. For
                // example, type 999 with an empty URL shows the upgrade toast instead.
                if (jumpUrl.isNotEmpty()) {
                    WebActivity.startWeb(
                        activity,
                        jumpUrl,
                    )
                    return
                }

                LoginUtils.showToast("功能升级中")
            }
        }
    }

    companion object {
        private const val TAG = "---JumpManager---"

        /**
         * The object is created on first access to instance. Kotlin's default lazy is
         * synchronized, so concurrent first calls get the same object.
         */
        private val instanceLazy =
            lazy {
                JumpManager()
            }

        val instance by instanceLazy

        /**
         * Returns the same object as instance, for callers that prefer a function call.
         */
        fun getInstanceLazy(): JumpManager = instance
    }
}
