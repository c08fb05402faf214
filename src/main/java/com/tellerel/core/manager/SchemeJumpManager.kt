/*
 * Parses scheme links whose path is the SDK jump path and routes them to screens by a numeric
 * type. Each link carries two Base64-encoded JSON query parameters. One becomes a SchemeJumpBean
 * holding the target URL; the other becomes a JumpAppVo holding the caller's token and game
 * package. handleSchemeJump stores that JumpAppVo in lastJumpVo, which onJumpBySdk reads when a
 * jump_by_sdk event arrives to decide whether to show the action dialog. The object registers with
 * the event bus in init, so events are received only after instance has first been accessed.
 */
package com.tellerel.core.manager

import android.app.Activity
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.tellerel.core.MyApplication
import com.tellerel.core.R
import com.tellerel.core.activities.BaseFragmentActivity
import com.tellerel.core.activities.BillActivity
import com.tellerel.core.activities.BrowserActivity
import com.tellerel.core.activities.CommonWebActivity
import com.tellerel.core.activities.SafetyActivity
import com.tellerel.core.beans.JumpAppVo
import com.tellerel.core.beans.SchemeJumpBean
import com.tellerel.core.dialog.ActionDialog
import com.tellerel.core.utils.GameIconCache
import com.tellerel.core.utils.LoginUtils
import com.tellerel.core.utils.StringUtils
import com.tellerel.core.window.FloatWindowController
import app.download.ActionButtonListener
import app.enums.ArgKey
import app.enums.SdkJumpPath
import kotlinx.coroutines.launch
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

/**
 * 自定义协议 URL 解析和跳转管理器
 */
class SchemeJumpManager private constructor(){
    companion object {
        val instance: SchemeJumpManager by lazy {
            SchemeJumpManager()
        }

        /**
         * Hosts counted as the app's own; isOwnPage accepts each one exactly or any subdomain of
         * it.
         */
        private val OWN_DOMAINS = listOf("gamehub.example", "portal.example")
    }

    /**
     * Shared state: handleSchemeJump overwrites it on each SDK jump link and onJumpBySdk reads its
     * token. It starts as an empty JumpAppVo.
     */
    private var lastJumpVo: JumpAppVo

    init {
        EventBus.getDefault().register(this)
        lastJumpVo = JumpAppVo()
    }

    /**
     * 已登录时直接执行 action，否则先登录，登录成功后再执行
     */
    private fun runWhenLoggedIn(activity: Activity, action: () -> Unit) {
        if (LoginUtils.isLoggedInNow()) {
            action()
            return
        }
        // If the user is not logged in and the activity is not a FragmentActivity, there is no
        // lifecycle scope to log in from, so the action is dropped. The login runs in the
        // activity's lifecycleScope, so it is cancelled along with the activity, and the action
        // runs only when login reports success.
        if (activity is FragmentActivity) {
            activity.lifecycleScope.launch {
                if (OneKeyLoginManager.login(activity)) {
                    action()
                }
            }
        }
    }

    /**
     * 协议 data 解析
     */
    private fun parseJumpData(schemeUri: Uri): SchemeJumpBean {
        // A missing parameter becomes an empty string. Gson returns null for empty input, and that
        // null is replaced by a default SchemeJumpBean. Invalid Base64 throws, and
        // handleSchemeJump catches it.
        val jumpDataJson = schemeUri.getQueryParameter(ArgKey.jumpData.name)
        val decodedJson = String(
            Base64.decode(jumpDataJson ?: "", Base64.NO_WRAP),
            Charsets.UTF_8
        )
        return Gson().fromJson(
            decodedJson,
            SchemeJumpBean::class.java
        ) ?: SchemeJumpBean()
    }

    private fun parseTransBean(schemeUri: Uri): JumpAppVo {
        // Same decoding as parseJumpData, but read from the tansBean parameter into a JumpAppVo.
        val transBeanJson = schemeUri.getQueryParameter(ArgKey.tansBean.name)
        val tansParamDecode = String(
            Base64.decode(
                transBeanJson ?: "", Base64.NO_WRAP
            ), Charsets.UTF_8
        )

        return Gson().fromJson(
            tansParamDecode, JumpAppVo::class.java
        )
    }

    /**
     * 解析 URI
     */
    private fun parseUri(uriString: String?): Uri? {
        return if (uriString.isNullOrEmpty()) {
            null
        } else {
            Uri.parse(uriString)
        }
    }

    /**
     * Only the app's own https pages are opened with the token the link carries.
     */
    private fun isOwnPage(url: String): Boolean {
        val uri = parseUri(url) ?: return false
        val host = uri.host.orEmpty()
        return uri.scheme == "https" && OWN_DOMAINS.any { host == it || host.endsWith(".$it") }
    }

    /**
     * URI 转化为字符串
     */
    fun uriToString(uri: Uri?): String {
        return uri?.toString() ?: ""
    }

    /**
     * 根据传递过来的协议跳转页面
     */
    fun handleSchemeJump(activity: Activity, schemeUrl: String?) {
        try {
            // Null or empty input and URIs without a path return quietly, and links with any other
            // path are ignored.
            val schemeUrl = parseUri(schemeUrl) ?: return
            val path = schemeUrl.path ?: return
            if (path == SdkJumpPath.sdkJump.path) {
                val type = schemeUrl.getQueryParameter(ArgKey.type.name)
                val schemeJumpBean = parseJumpData(schemeUrl)
                val transBean = parseTransBean(schemeUrl)
                // Attaches a cached icon when the link names a game package; the float window
                // below uses it.
                if (StringUtils.isNotEmpty(transBean.gamePackageName)) {
                    val icon = GameIconCache.instance.getIcon(transBean.gamePackageName)
                    transBean.gameIcon = icon
                }
                // lastJumpVo and the token are updated before the type check. A link with no type
                // therefore still records the caller and, when the user is not logged in, saves
                // its token.
                lastJumpVo = transBean
                if (!LoginUtils.isLoggedIn()) {
                    UserManager.saveToken(transBean.appToken)
                }
                if (type.isNullOrEmpty()) {
                    return
                }
                // The float window appears only when the link carried a token. It shows the cached
                // game icon, or the app logo when none was cached.
                if (transBean.appToken.isNotEmpty()) {
                    val gameIconBitmap = lastJumpVo.gameIcon ?: BitmapFactory.decodeResource(
                        MyApplication.instance.resources,
                        R.drawable.logo_new
                    )
                    FloatWindowController.instance
                        .setIcon(gameIconBitmap)
                        .setDraggable(true)
                        .show()
                }
                // A non-numeric type throws NumberFormatException, which is caught below; numbers
                // outside 1 to 6 open nothing.
                when (type.toInt()) {
                    // Type 1 opens the URL with the token only for the app's own https pages; any
                    // other URL does nothing.
                    1 -> if (isOwnPage(schemeJumpBean.url)) {
                        CommonWebActivity.startWithToken(activity, schemeJumpBean.url, transBean.appToken)
                    }
                    // Types 2 and 6 both open SafetyActivity and wait for login first if needed.
                    // Types 3, 4 and 5 open their screens directly with the link's token.
                    2 -> runWhenLoggedIn(activity) {
                        SafetyActivity.start(activity, transBean.appToken)
                    }
                    3 -> {
                        val title = MyApplication.instance.getString(R.string.string_call_center)
                        BrowserActivity.start(
                                activity,
                                transBean.appToken,
                                "https://support.example//?ct=app&ac=problem",
                                title
                            )
                    }
                    4 -> {
                        BaseFragmentActivity.start(
                            activity,
                            15,
                            transBean.appToken
                        )
                    }
                    5 -> BillActivity.start(
                            activity,
                            transBean.appToken
                        )
                    6 -> runWhenLoggedIn(activity) {
                        SafetyActivity.start(activity, transBean.appToken)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Subscriber(tag = "jump_by_sdk", mode = ThreadMode.MAIN)
    fun onJumpBySdk(any: Any) {
        // The event payload must be a FragmentActivity or a Fragment; other payloads are ignored,
        // and requireActivity throws for a fragment that is not attached.
        val activity = when (any) {
            is FragmentActivity -> any
            is Fragment -> any.requireActivity()
            else -> return
        }
        // The dialog appears only when the token from the last SDK jump link is not logged in. If
        // the sender implements ActionButtonListener, it receives the dialog's button callbacks.
        if (!(UserManager.isLoggedIn(lastJumpVo.appToken))) {
            val dialog = ActionDialog.create(lastJumpVo.appToken).also {
                if (any is ActionButtonListener) {
                    it.setActionButtonListener(any)
                }
            }
            dialog.show(activity.supportFragmentManager, null)
        }
    }

}
