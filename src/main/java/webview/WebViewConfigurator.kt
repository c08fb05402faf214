/*
 * Sets up a WebView in one call. configure installs a default WebViewClient and WebChromeClient,
 * then applies settings that enable JavaScript, DOM storage, geolocation, zoom controls and
 * script-opened windows. parseAcceptType turns a MIME accept pattern into one of three type
 * constants.
 */
package webview

import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

object WebViewConfigurator {

    const val TYPE_IMAGE: Int = 1
    const val TYPE_VIDEO: Int = 2
    const val TYPE_ALL: Int = 3

    @JvmStatic
    fun parseAcceptType(acceptType: String) = when(acceptType) {
        "image/*" -> TYPE_IMAGE
        "video/*" -> TYPE_VIDEO
        "*/*" -> TYPE_ALL
        else -> TYPE_IMAGE
    }

    fun setChromeClient(webView:WebView){
        webView.webChromeClient = WebChromeClient()
    }

    fun setViewClient(webView:WebView){
        webView.webViewClient = WebViewClient()
    }

    fun configure(webView:WebView){
        setViewClient(webView)
        setChromeClient(webView)
        applySettings(webView)
    }

    fun applySettings(webView:WebView){
        with(webView.settings){
            javaScriptEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            builtInZoomControls = true
            // Fixed at 100 percent so page text does not follow the system font scale.
            textZoom = 100
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
            setSavePassword(true)
            setSaveFormData(true)
            setGeolocationEnabled(true)
            domStorageEnabled = true
        }
        webView.requestFocus()
        // 支持打开新窗口
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
    }

}
