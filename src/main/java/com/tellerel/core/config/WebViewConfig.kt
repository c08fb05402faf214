/*
 * Sets up WebViews shared across the app with three parts: a WebViewClient that hands some link
 * schemes to other apps, a WebChromeClient that turns page file-chooser requests into a media
 * picker flow, and one fixed set of WebSettings. The singleton holds all state: the pending upload
 * callback (array or single-Uri form), the chooser mode and the selection counts. A request stores
 * its callback, then startFileChooser asks for media permissions and opens the picker.
 * PickerResultCallback or resetPendingUploads then answers the stored callback and clears it. Only
 * one callback of each form is held, so a newer request overwrites the older one.
 */
package com.tellerel.core.config

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import app.enums.PermissionType

import com.blankj.utilcode.util.StringUtils
import com.tellerel.core.MyApplication
import com.tellerel.core.manager.AppManager
import com.tellerel.core.manager.PermissionManager
import com.tellerel.core.utils.ScreenUtils
import com.tellerel.core.utils.ToastUtils2
import com.tellerel.core.utils.image.GlideImageLoader
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia

import com.luck.picture.lib.interfaces.OnResultCallbackListener

import java.io.File

/**
 * Shared WebView setup: opens external app schemes, routes file chooser requests
 * to the picture selector, tracks custom view callbacks and applies the WebSettings.
 */
object WebViewConfig {

    // Pending file chooser callbacks and picker state
    private var uploadMessage: ValueCallback<Uri>? = null
    /**
     * Set by onShowFileChooser. Every reader checks it before uploadMessage, so when both are set
     * the array callback is answered and uploadMessage stays pending.
     */
    private var uploadMessageArray: ValueCallback<Array<Uri>>? = null
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null
    /**
     * The picker limit is maxSelectCount - selectedCount, so with a maximum of 9 and 3 already
     * chosen the picker allows 6 more.
     */
    private var selectedCount: Int = 0
    private var maxSelectCount: Int = 1
    /**
     * Keeps the mode from the last onShowFileChooser. openFileChooser reuses it, so it stays
     * TYPE_IMAGE until a request with an accept type changes it.
     */
    private var chooserMode: Int = TYPE_IMAGE
    private const val TYPE_IMAGE = 1
    private const val TYPE_VIDEO = 2
    private const val TYPE_ALL = 3

    @JvmStatic
    fun getChooserModeFor(acceptType: String): Int = when (acceptType) {
        "image/*" -> TYPE_IMAGE
        "video/*" -> TYPE_VIDEO
        "*/*" -> TYPE_ALL
        else -> TYPE_IMAGE
    }

    /**
     * Whether the url uses a scheme that has to be opened by another app.
     */
    private fun isExternalUrl(url: String) = url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("mailto:") || url.startsWith("tel:")
        // qq
    || url.startsWith("mqqwpa://")


    /**
     * Hands external schemes to the system and dismisses the optional dialog.
     */
    private class ExternalUrlWebViewClient(private val dialog: Dialog? = null) : WebViewClient() {
        // Returns true for external schemes so the WebView does not load them itself. It returns
        // true even when there is no current activity and nothing is started. If startActivity
        // throws, for example when no installed app handles the scheme, it shows a toast,
        // dismisses the dialog and returns false.
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            try {
                // A null request becomes an empty url, which matches no scheme and goes to the
                // default handling.
                val url = request?.url?.toString() ?: ""
                if (isExternalUrl(url)) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    AppManager.instance.getActivity()?.startActivity(intent)
                    dialog?.dismiss()
                    return true
                }
            } catch (e: Exception) {
                ToastUtils2.show(MyApplication.instance, "请检查是否安装应用~")
                dialog?.dismiss()
                return false
            }
            return super.shouldOverrideUrlLoading(view, request)
        }
    }

    /**
     * One instance is attached to every WebView passed to setupWebView.
     */
    private val webChromeClient = ChromeClientHandler()

    private class ChromeClientHandler : WebChromeClient() {

        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            fileChooserParams?.acceptTypes?.takeIf { it.isNotEmpty() }?.let {
                chooserMode = getChooserModeFor(it[0])
            }
            uploadMessageArray = filePathCallback
            startFileChooser(chooserMode)
            // Returning true means the app takes charge of filePathCallback, which
            // PickerResultCallback or resetPendingUploads answers later.
            return true
        }

        // Stored so that onHideCustomView can notify the page when the custom view closes.
        override fun onShowCustomView(view: android.view.View?, callback: CustomViewCallback?) {
            customViewCallback = callback
            super.onShowCustomView(view, callback)
        }

        override fun onHideCustomView() {
            customViewCallback?.onCustomViewHidden()
            super.onHideCustomView()
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
        }

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
        }

        // File chooser entry points that deliver a single Uri
        fun openFileChooser(uploadMsg: ValueCallback<Uri>) {
            uploadMessage = uploadMsg
            startFileChooser(chooserMode)
        }

        fun openFileChooserWithType(uploadMsg: ValueCallback<Uri>, acceptType: String?) {
            uploadMessage = uploadMsg
            startFileChooser(getChooserModeFor(acceptType!!))
        }

        // capture is not read. A null acceptType stores the callback but opens no picker.
        fun openFileChooserWithCapture(uploadMsg: ValueCallback<Uri>?, acceptType: String?, capture: String?) {
            uploadMessage = uploadMsg
            acceptType?.let { startFileChooser(getChooserModeFor(it)) }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebSettings(view: WebView) {

        view.settings.apply {
            javaScriptEnabled = true

            useWideViewPort = true
            // Together with useWideViewPort, this lays the page out to fit the screen width.
            loadWithOverviewMode = true

            @Suppress("DEPRECATION") displayZoomControls = false
            builtInZoomControls = false
            // At 100 percent, the page text keeps its own size whatever the system font scale is.
            textZoom = 100
            setSupportZoom(false)

            layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS

            savePassword = true
            saveFormData = true

            setGeolocationEnabled(true)

            domStorageEnabled = true

            javaScriptCanOpenWindowsAutomatically = true

            loadsImagesAutomatically = true

            databaseEnabled = true

            blockNetworkImage = false

            allowFileAccess = true

            setSupportMultipleWindows(true)

            cacheMode = WebSettings.LOAD_NORMAL
        }

        view.apply {
            isHorizontalScrollBarEnabled = false
            isVerticalScrollBarEnabled = false
        }
    }

    private fun attachWebViewClient(view: WebView, dialog: Dialog?) {
        view.setWebViewClient(ExternalUrlWebViewClient(dialog))
    }

    private fun attachChromeClient(view: WebView) {
        view.setWebChromeClient(webChromeClient)
    }

    /**
     * Attaches the clients and applies the settings to [webView].
     */
    fun setupWebView(webView: WebView, dialog: Dialog? = null) {
        attachWebViewClient(webView, dialog)
        attachChromeClient(webView)
        configureWebSettings(webView)
    }

    /**
     * Both counts are read only when the picker opens, so they must be set before the chooser
     * request to take effect.
     */
    fun updateMaxSelectCount(count: Int) {
        maxSelectCount = count
    }

    fun updateSelectedCount(count: Int) {
        selectedCount = count
    }

    /**
     * Answers the pending chooser callback with null so the WebView can request again.
     */
    private fun resetPendingUploads() {
        // Each call answers at most one callback. Passing null tells the WebView there is no
        // selection, so the page can request again.
        if (uploadMessageArray != null) {
            uploadMessageArray?.onReceiveValue(null)
            uploadMessageArray = null
        } else if (uploadMessage != null) {
            uploadMessage?.onReceiveValue(null)
            uploadMessage = null
        }
    }

    private fun startPictureSelector(mimeType: Int) {
        // The camera entry is hidden and the picker is held in portrait. It does nothing when
        // there is no current activity.
        AppManager.instance.getActivity()?.let { activity ->
            PictureSelector.create(activity).openGallery(mimeType).isDisplayCamera(false).setImageEngine(GlideImageLoader.instance).setMaxSelectNum(maxSelectCount - selectedCount).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT)
                    .setSelectorUIStyle(ScreenUtils.getPickerOption()).forResult(PickerResultCallback())
        }
    }

    /**
     * Requests the media permissions and opens the picker for the given mode.
     */
    private fun startFileChooser(mode: Int) {
        try {
            // Without a current activity this returns without opening a picker or answering the
            // stored callback.
            val activity = AppManager.instance.getActivity() ?: return
            val mimeType = when (mode) {
                TYPE_VIDEO -> SelectMimeType.ofVideo()
                TYPE_ALL -> SelectMimeType.ofAll()
                else -> SelectMimeType.ofImage()
            }

            // The result arrives in this lambda. A denial answers the pending callback with null
            // instead of opening the picker.
            PermissionManager.instance.requestPermissions(activity, PermissionType.imageAndVideo) { granted ->
                if (granted) {
                    startPictureSelector(mimeType)
                } else {
                    resetPendingUploads()
                }
            }
        } catch (e: Exception) {
            // Exceptions are only logged, and the pending callback is left as it is.
            e.printStackTrace()
        }
    }

    /**
     * Converts the picked media paths to Uris and passes them to the pending callback.
     */
    private class PickerResultCallback : OnResultCallbackListener<LocalMedia> {
        override fun onResult(result: ArrayList<LocalMedia>?) {
            // An empty or null selection is answered the same way as a cancel.
            if (result.isNullOrEmpty()) {
                resetPendingUploads()
                return
            }

            // Null items and empty paths are dropped, so three picked items with one empty path
            // give two paths.
            val pathArray = result.map { it?.availablePath ?: "" }.filter { !StringUtils.isEmpty(it) }
            if (pathArray.isEmpty()) {
                resetPendingUploads()
                return
            }

            val uriArray = arrayOfNulls<Uri>(pathArray.size)
            for ((index, path) in pathArray.withIndex()) {
                if (uploadMessageArray != null) {
                    uriArray[index] = Uri.fromFile(File(path))
                } else if (uploadMessage != null) {
                    uriArray[index] = Uri.parse("file:///$path")
                }
            }

            if (uploadMessageArray != null) {
                // When the array callback is set, the loop has filled every slot, so the empty-Uri
                // fallback only satisfies the non-null array type.
                val uriValues = uriArray.map { it ?: Uri.parse("") }.toTypedArray()
                uploadMessageArray?.onReceiveValue(uriValues)
                uploadMessageArray = null
            } else if (uploadMessage != null) {
                // Only the first picked Uri is delivered, even when several were chosen.
                uploadMessage?.onReceiveValue(uriArray[0])
                uploadMessage = null
            }
        }

        /**
         * A cancel answers the pending callback with null, so the page is not left waiting.
         */
        override fun onCancel() {
            resetPendingUploads()
        }
    }

}
