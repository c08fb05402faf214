/*
 * Registers a bridge object with a DWebView so page scripts can call its methods under the
 * "CommonWebJsApi" namespace. Most methods read their argument as a JSON object and pass the
 * extracted fields to the WebViewModel. getStatusBarHeight instead returns a JSON string to the
 * page. An argument that does not parse is dropped, and the call then has no effect.
 */
package com.tellerel.core.bridge

import android.webkit.JavascriptInterface
import com.blankj.utilcode.util.SizeUtils
import com.tellerel.core.MyApplication
import com.tellerel.core.utils.WindowUtils
import com.tellerel.core.viewmodel.WebViewModel
import org.json.JSONObject
import wendu.dsbridge.DWebView

/**
 * JS bridge：把 dsBridge 的 @JavascriptInterface API 转发给 ViewModel。
 */
class JsBridge(
    private val webView: DWebView,
    private val viewModel: WebViewModel,
) {
    companion object {
        @JvmStatic
        fun create(webView: DWebView, viewModel: WebViewModel): JsBridge {
            // Use create rather than the constructor so the instance is registered on the web view
            // before any script can reach it.
            return JsBridge(webView, viewModel).also {
                webView.addJavascriptObject(it, "CommonWebJsApi")
            }
        }
    }

    fun getViewModel(): WebViewModel = viewModel

    @JavascriptInterface
    fun back(data: Any?) {
        viewModel.back()
    }

    @JavascriptInterface
    fun closeWebView(data: Any?) {
        viewModel.closeWebView()
    }

    @JavascriptInterface
    fun setTitle(params: Any?) {
        // A missing "title" key gives optString's empty string, so the view model receives ""
        // rather than null.
        parseJsonObject(params)?.let { json ->
            val title = json.optString("title")
            viewModel.setTitle(title)
        }
    }

    @JavascriptInterface
    fun setActionButton(params: Any?) {
        parseJsonObject(params)?.let { json ->
            val title = json.optString("text")
            // A missing or non-numeric textSize falls back to 0.0, so the view model receives 0f.
            val fontSize = json.optDouble("textSize", 0.0).toFloat()
            val color = json.optString("textColor")
            val callback = json.optString("callback")
            viewModel.setActionButton(title, fontSize, color, callback)
        }
    }

    @JavascriptInterface
    fun getStatusBarHeight(params: Any?): String {
        val json = JSONObject()
        // The height is converted from pixels to dp, so a 72 px status bar at density 3.0 is
        // reported as {"height":24}.
        json.put("height", SizeUtils.px2dp(WindowUtils.getStatusBarHeight(MyApplication.getInstance()).toFloat()))
        return json.toString()
    }

    @JavascriptInterface
    fun openWebView(params: Any?) {
        parseJsonObject(params)?.let { json ->
            val url = json.optString("url")
            viewModel.openWebView(url)
        }
    }

    @JavascriptInterface
    fun setTitleBackground(params: Any?) {
        parseJsonObject(params)?.let { json ->
            val color = json.optString("color")
            viewModel.setTitleBackground(color)
        }
    }

    private fun parseJsonObject(params: Any?): JSONObject? {
        return try {
            // A null argument becomes the text "null", which JSONObject rejects, so the method
            // returns null.
            JSONObject(params.toString())
        } catch (_: Exception) {
            null
        }
    }
}
