/*
 * Gives many screens one shared web-page layout: each subclass passes only a title string resource
 * to ShellActivity, and some add a static start helper that builds the launch intent through
 * Anko's startActivity. onCreate reads the intent extras once, when the screen is created. The
 * title comes from the DataStore.TITLE extra, or else from screenTitle(), which subclasses may
 * override. The page loads the DataStore.URL extra when one is present.
 */
package com.tellerel.core.activities

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.annotation.StringRes
import com.tellerel.core.R
import com.tellerel.core.dao.DataStore
import org.jetbrains.anko.startActivity

/**
 * A screen the app only opens: a title bar (the caller's title extra, else the screen's own title)
 * over a page that loads the caller's URL extra, if any.
 */
open class ShellActivity(@StringRes private val titleRes: Int = 0) : BaseActivity() {

    /**
     * Order matters: the layout must be set before the findViewById calls, or the lookups find
     * nothing and setting text on them throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_browser)
        // Only a missing extra (null) falls back to screenTitle(); an extra that is present wins
        // even when it holds no text.
        findViewById<TextView>(R.id.title).text = intent.getStringExtra(DataStore.TITLE) ?: screenTitle()
        findViewById<TextView>(R.id.back).setOnClickListener { finish() }
        val web = findViewById<WebView>(R.id.web)
        web.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to an outside browser.
        web.webViewClient = WebViewClient()
        // With no URL extra the page stays blank, and only the title and back button do anything.
        intent.getStringExtra(DataStore.URL)?.let { web.loadUrl(it) }
    }

    /**
     * A titleRes of 0, the constructor default that BaseFragmentActivity keeps, means no title, so
     * getString is never called with that id.
     */
    protected open fun screenTitle(): String = if (titleRes == 0) "" else getString(titleRes)

    companion object {
        // Extra key under which the start helpers of BillActivity, SafetyActivity and
        // BaseFragmentActivity pass the caller's token.
        const val KEY_TOKEN = "token"
    }
}

class AccountMallActivity : ShellActivity(R.string.title_account_mall) {
    companion object {
        /**
         * JvmStatic lets Java callers use AccountMallActivity.start directly; the type goes into
         * the intent under DataStore.typeKey().
         */
        @JvmStatic
        fun start(type: Int, context: Context) = context.startActivity<AccountMallActivity>(DataStore.typeKey() to type)
    }
}

class AnswerActivity : ShellActivity(R.string.title_answer) {
    companion object {
        @JvmStatic
        fun start(context: Context) = context.startActivity<AnswerActivity>()
    }
}

/** Shows the screen whose number the caller passes under DataStore.typeKey(). */
class BaseFragmentActivity : ShellActivity() {
    /**
     * Fills the title_base_fragment format with the type extra, and a missing extra reads as 0;
     * for example, start(activity, 3, token) titles the screen with that format applied to 3.
     */
    override fun screenTitle() = getString(R.string.title_base_fragment, intent.getIntExtra(DataStore.typeKey(), 0))

    companion object {
        @JvmStatic
        fun start(activity: Activity, type: Int, token: String) =
            activity.startActivity<BaseFragmentActivity>(DataStore.typeKey() to type, KEY_TOKEN to token)
    }
}

class BillActivity : ShellActivity(R.string.title_bill) {
    companion object {
        @JvmStatic
        fun start(activity: Activity, token: String) = activity.startActivity<BillActivity>(KEY_TOKEN to token)
    }
}

class BindPhoneActivity : ShellActivity(R.string.title_bind_phone)

class CollectionActivity : ShellActivity(R.string.title_collection)

class CouponActivity : ShellActivity(R.string.title_coupon)

class MyCouponActivity : ShellActivity(R.string.title_my_coupon)

class MyDiscussActivity : ShellActivity(R.string.title_my_discuss)

class MyOrderActivity : ShellActivity(R.string.title_my_order)

class NoticeActivity : ShellActivity(R.string.title_notice)

class PointsMallActivity : ShellActivity(R.string.title_points_mall)

class RecoverActivity : ShellActivity(R.string.title_recover) {
    companion object {
        @JvmStatic
        fun start(context: Context) = context.startActivity<RecoverActivity>()
    }
}

class SafetyActivity : ShellActivity(R.string.title_safety) {
    companion object {
        @JvmStatic
        fun start(activity: Activity, token: String) = activity.startActivity<SafetyActivity>(KEY_TOKEN to token)
    }
}

class SelectActivity : ShellActivity(R.string.title_select)

class ServerActivity : ShellActivity(R.string.title_server)

class SignNewActivity : ShellActivity(R.string.title_sign_new)

class SmallAccountManagerActivity : ShellActivity(R.string.title_small_account)

class TaskCenterActivity : ShellActivity(R.string.title_task_center)

class TiedMoneyActivity : ShellActivity(R.string.title_tied_money)

class UserDataActivity : ShellActivity(R.string.title_user_data)
