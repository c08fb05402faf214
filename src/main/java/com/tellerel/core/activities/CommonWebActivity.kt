/*
 * Shows one web page in a DWebView, under an app header whose visibility comes from the launch
 * intent or from the page URL's show_title query parameter. The companion's start methods put the
 * url, header flag and an optional token into the intent, and onCreate reads them back before
 * calling super.onCreate. initView wires the header, the WebView, the WebViewModel observers and
 * back handling. The bridge and the view model then drive the title, action button, header colour,
 * opening new pages and closing through the on* callbacks. Back navigation walks the web history
 * before the activity finishes.
 */
package com.tellerel.core.activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.addCallback
import com.tellerel.core.R
import com.tellerel.core.beans.ActionButtonInfo
import com.tellerel.core.bridge.JsBridge
import com.tellerel.core.bridge.JsBridge2
import com.tellerel.core.config.WebChromeConfig
import com.tellerel.core.databinding.ActivityCommonWebBinding
import com.tellerel.core.utils.ToastUtils2
import com.tellerel.core.viewmodel.WebViewModel
import app.download.ActionButtonListener
import app.download.UpdateListener
import org.simple.eventbus.EventBus
import wendu.dsbridge.DWebView

class CommonWebActivity : NewBaseActivity<ActivityCommonWebBinding>(), ActionButtonListener, UpdateListener {
    private val viewModel by lazy { WebViewModel() }
    private val binding get() = mBinding

    private var url = ""
    private var token = ""
    /**
     * Starts from KEY_SHOW_TITLE (default true). Unless KEY_FIXED_TITLE is present, it is
     * recomputed from each page's URL when the title changes, and it gates onTitleChanged and
     * onActionButtonChanged.
     */
    private var showTitle = false // 是否显示App Header
    private var bridge : JsBridge2? = null
    /**
     * Makes sure "jump_by_sdk" is posted at most once per activity instance, on the first resume
     * that has a token.
     */
    private var jumpSent = false

    private val webViewClient = object : WebViewClient() {
        @SuppressLint("WebViewClientOnReceivedSslError")
        override fun onReceivedSslError(
            view: WebView,
            handler: SslErrorHandler,
            error: SslError
        ) {
            // 证书错误时拒绝加载
            handler.cancel()
        }

        // Only the scheme is tested, so a link like tel:123 is handed to the system and consumed
        // (true). If no app can take it, startActivity throws, the message is toasted and true is
        // still returned, so the WebView does not try to load it. Other URLs fall through to
        // super.
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            try {
                if (request.url.scheme.isExternalScheme()) {
                    val intent = Intent(Intent.ACTION_VIEW, request.url)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                    return true
                }
            } catch (e: Exception) {
                ToastUtils2.showToast(this@CommonWebActivity, e.message)
                return true
            }
            return super.shouldOverrideUrlLoading(view, request)
        }
    }

    /**
     * Shared by the system back key, the view model's back event and onBack. It pops web history
     * first, so the activity only closes from the first page.
     */
    private fun goBackOrFinish() {
        val webView = binding.webView
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            onClose()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView(dWebView: DWebView, url: String) {
        dWebView.settings.javaScriptEnabled = true
        bridge = JsBridge2.createForCommonWeb(this, dWebView, this, true)
        JsBridge.create(dWebView, viewModel)
        dWebView.webViewClient = webViewClient
        with(dWebView.settings) {
            // WebView 是否开启本地DOM存储
            domStorageEnabled = true
            // WebView 开启或者关闭数据库存储功能
            databaseEnabled = true
            allowFileAccess = true
            mediaPlaybackRequiresUserGesture = false
            cacheMode = WebSettings.LOAD_DEFAULT
            allowFileAccess = true
            javaScriptCanOpenWindowsAutomatically = true
        }

        // Runs on every page title change. A page at "...?show_title=0" hides the header unless
        // the caller fixed it, and then the title is pushed.
        WebChromeConfig.attach(binding.webView) { view, title ->
            // A header shown or hidden by the caller (startWithDisplay) stays so on every page.
            if (!intent.hasExtra(KEY_FIXED_TITLE)) showTitle = parseShowTitle(view?.url.orEmpty())
            binding.statusView.visibility = if (showTitle) View.VISIBLE else View.GONE
            binding.clRoot.visibility = if (!showTitle) View.GONE else View.VISIBLE
            onTitleChanged(title.orEmpty())
        }
        // The bridge reports the image-picker limits, which are stored in WebChromeConfig.
        bridge?.setImageUploadListener(object : JsBridge2.ImageUploadListener {
            override fun setMaxLoadImageSize(maxSelectCount: Int) {
                WebChromeConfig.setMaxSelectCount(maxSelectCount)
            }

            override fun setMaxUpLoadSize(selectedCount: Int) {
                WebChromeConfig.setSelectedCount(selectedCount)
            }
        })

        // Here the whole URL is tested, so "tel:123" opens outside while an https URL is loaded.
        // In the external case the WebView stays empty.
        if (url.isExternalScheme()) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }else{
            dWebView.loadUrl(url)
        }
    }

    /**
     * A null value becomes "" and gives false. The check is a case-sensitive prefix match.
     */
    private fun String?.isExternalScheme(): Boolean {
        val value = orEmpty()
        return value.startsWith("weixin") ||
                value.startsWith("alipays") ||
                value.startsWith("mailto") ||
                value.startsWith("tel") ||
                value.startsWith("mqqwpa")
    }

    private fun registerBackCallback() {
        onBackPressedDispatcher.addCallback {
            goBackOrFinish()
        }
    }

    override fun initData() {
    }

    override fun initView() {
        binding.ivClose.setOnClickListener {
            onClose()
        }
        // This is the visibility set by the intent, used until the first page title arrives.
        binding.clRoot.visibility = if(showTitle) View.VISIBLE else View.GONE
        binding.statusView.visibility = if (!showTitle) View.GONE else View.VISIBLE

        setupWebView(binding.webView, url)
        viewModel.backEvent().observe(this) {
            goBackOrFinish()
        }
        viewModel.title.observe(this) { onTitleChanged(it) }
        viewModel.actionButton.observe(this) { onActionButtonChanged(it) }
        viewModel.titleBackground.observe(this) { onTitleBackgroundChanged(it) }
        // Each requested URL opens a new instance of this activity, with its header flag derived
        // from that URL.
        viewModel.openUrl.observe(this) { start(this, it) }
        viewModel.close.observe(this) { onClose() }
        registerBackCallback()
    }

    override fun getLayoutId() = R.layout.activity_common_web

    /**
     * Ignored while the header is hidden, and empty text hides the button. A click calls the JS
     * handler named by callback with no arguments. Color.parseColor throws
     * IllegalArgumentException on an unparseable colour string.
     */
    override fun onActionButtonChanged(actionButtonInfo: ActionButtonInfo) {
        if(!showTitle)return

        if (actionButtonInfo.text.isNotEmpty()) {
            binding.tvActionButton.text = actionButtonInfo.text

            binding.tvActionButton.textSize = actionButtonInfo.textSize
            binding.tvActionButton.setTextColor(Color.parseColor(actionButtonInfo.textColor))
            binding.tvActionButton.setOnClickListener {
                binding.webView.callHandler(actionButtonInfo.callback, arrayOf())
            }
            binding.tvActionButton.visibility = View.VISIBLE
        } else {
            binding.tvActionButton.visibility = View.GONE
        }
    }

    override fun onBack() {
        goBackOrFinish()
    }

    override fun onClose() {
        finish()
    }

    override fun onTitleChanged(title: String) {
        if(!showTitle)return

        if (title.isNotEmpty()) {
            binding.tvTitle.text = title
            binding.tvTitle.visibility = View.VISIBLE
        } else {
            binding.tvTitle.visibility = View.GONE
        }
    }

    /**
     * This is not gated by showTitle. It paints the header bar and the status view the same
     * colour, so "#FF0000" turns both red.
     */
    override fun onTitleBackgroundChanged(color: String) {
        val parsedColor = Color.parseColor(color)
        binding.clRoot.setBackgroundColor(parsedColor)
        binding.statusView.setBackgroundColor(parsedColor)
    }

    /**
     * Reloads the current page in place.
     */
    override fun onUpdate() {
        binding.webView.reload()
    }


    companion object{
        private const val KEY_URL = "url"
        private const val KEY_TOKEN = "token"
        private const val KEY_SHOW_TITLE = "isShowTitle"
        private const val KEY_FIXED_TITLE = "fixedTitle"
        /**
         * This handler lives in the companion, so all instances share it. Each instance removes
         * its own bridgeTicker in onPause.
         */
        private val mainHandler = Handler(Looper.getMainLooper())

        /**
         * With no show_title the result is true, "show_title=1" gives true, and "0" or "true" give
         * false. An opaque URI such as "mailto:a" makes queryParameterNames throw, which is caught
         * and also gives true.
         */
        private fun parseShowTitle(url: String): Boolean {
            return try {
                val uri = Uri.parse(url)
                if (!uri.queryParameterNames.contains("show_title")) {
                    true
                } else {
                    uri.getQueryParameter("show_title") == "1"
                }
            } catch (e: Exception) {
                e.printStackTrace()
                true
            }
        }

        /**
         * The header flag is derived from the URL, so the title callback may still change it
         * later.
         */
        @JvmStatic
        fun start(context: Context, url: String) {
            val intent = Intent(context, CommonWebActivity::class.java)
                .putExtra(KEY_URL, url)
                .putExtra(KEY_SHOW_TITLE, parseShowTitle(url))
            context.startActivity(intent)
        }

        /**
         * Same as start, plus a token that makes the first resume post "jump_by_sdk".
         */
        @JvmStatic
        fun startWithToken(context: Context, url: String, token: String) {
            val intent = Intent(context, CommonWebActivity::class.java)
                .putExtra(KEY_URL, url)
                .putExtra(KEY_SHOW_TITLE, parseShowTitle(url))
                .putExtra(KEY_TOKEN, token)
            context.startActivity(intent)
        }

        /**
         * KEY_FIXED_TITLE pins isShowTitle, so page URLs never override it.
         */
        @JvmStatic
        fun startWithDisplay(context: Context, url: String, isShowTitle: Boolean) {
            val intent = Intent(context, CommonWebActivity::class.java)
                .putExtra(KEY_URL, url)
                .putExtra(KEY_SHOW_TITLE, isShowTitle)
                .putExtra(KEY_FIXED_TITLE, true)
            context.startActivity(intent)
        }
    }

    /**
     * The fields are filled before super.onCreate runs. jumpSent is reset for each new instance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        url = intent.getStringExtra(KEY_URL).orEmpty()
        token = intent.getStringExtra(KEY_TOKEN).orEmpty()
        showTitle = intent.getBooleanExtra(KEY_SHOW_TITLE, true)
        jumpSent = false
        super.onCreate(savedInstanceState)
    }

    /**
     * Unregisters the bridge from EventBus and destroys the WebView after the base teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        bridge?.unregisterEventBus()
        binding.webView.destroy()
    }

    /**
     * Runs once, 500 ms after each resume, so the bridge can deliver the pay and resume callbacks
     * to the page.
     */
    private val bridgeTicker = Runnable {
		bridge?.invokePayCallback()
		bridge?.callResumeCallbacks()
    }

    override fun onPause() {
        mainHandler.removeCallbacks(bridgeTicker)
        binding.webView.onPause()
        super.onPause()
    }

    override fun onResume() {
        // If the activity pauses within 500 ms, onPause removes this callback before it fires.
        mainHandler.postDelayed(bridgeTicker, 500)
        binding.webView.onResume()
        if (token.isNotEmpty() && !jumpSent) {
            jumpSent = true
            EventBus.getDefault().post(this, "jump_by_sdk")
        }
        super.onResume()
    }
}
