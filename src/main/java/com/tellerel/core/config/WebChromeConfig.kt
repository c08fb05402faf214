/*
 * Installs one shared WebChromeClient on a WebView, passes received page titles to a callback, and
 * turns page file-input requests into a gallery picker. When a page asks for files, the pending
 * callback is stored in an object-wide field, the accept type picks image, video or all mode, and
 * permissions are requested on the current activity. If permission is granted, the picker opens,
 * and MediaSelectCallback later delivers the chosen paths as Uris to whichever callback is stored,
 * then clears it. Denial, cancellation or an empty result answer the stored callback with null.
 * All state belongs to the object, so every attached WebView shares one pending slot, and the
 * latest attach call replaces the title callback.
 */
package com.tellerel.core.config

import android.content.pm.ActivityInfo
import android.net.Uri
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.blankj.utilcode.util.StringUtils
import com.tellerel.core.manager.AppManager
import com.tellerel.core.manager.PermissionManager
import com.tellerel.core.utils.ScreenUtils
import com.tellerel.core.utils.image.GlideImageLoader
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import app.enums.PermissionType
import java.io.File

object WebChromeConfig {
    /**
     * Set by the openFileChooser entry points, which expect a single Uri back.
     */
    private var uploadMessage: ValueCallback<Uri>? = null
    /**
     * Set by onShowFileChooser, which expects an array of Uris back.
     */
    private var uploadMessageArray: ValueCallback<Array<Uri>>? = null
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null
    /**
     * Subtracted from maxSelectCount to limit how many more items the picker allows.
     */
    private var selectedCount: Int = 0
    private const val TYPE_IMAGE = 1
    private const val TYPE_VIDEO = 2
    private const val TYPE_ALL = 3

    /**
     * Despite its name, this is only invoked from onReceivedTitle; onProgressChanged does nothing.
     */
    private var progressCallback: ((WebView?, String?) -> Unit)? = null
    /**
     * Kept between requests, so an onShowFileChooser call with no accept types reuses the previous
     * request's mode.
     */
    private var chooserMode = TYPE_IMAGE
    private var maxSelectCount = 1

    /**
     * Only these three exact strings are matched, so a concrete type such as "image/png" or an
     * unknown type falls back to image mode.
     */
    @JvmStatic
    fun mimeTypeToMode(acceptType: String): Int = when (acceptType) {
        "image/*" -> TYPE_IMAGE
        "video/*" -> TYPE_VIDEO
        "*/*" -> TYPE_ALL
        else -> TYPE_IMAGE
    }

    fun attach(webView: WebView, callback: ((WebView?, String?) -> Unit)? = null) {
        webView.webChromeClient = chromeClient
        progressCallback = callback
    }

    fun setMaxSelectCount(count: Int) {
        maxSelectCount = count
    }

    fun setSelectedCount(count: Int) {
        selectedCount = count
    }

    private val chromeClient: WebChromeClient = object : WebChromeClient() {
        fun openFileChooser(uploadMsg: ValueCallback<Uri>) {
            uploadMessage = uploadMsg
            openMediaChooser(chooserMode)
        }

        fun openFileChooser(uploadMsg: ValueCallback<Uri>, acceptType: String?) {
            uploadMessage = uploadMsg
            openMediaChooser(mimeTypeToMode(acceptType!!))
        }

        override fun openFileChooser(
            uploadMsg: ValueCallback<Uri>?,
            acceptType: String?,
            captureFormat: String?,
        ) {
            uploadMessage = uploadMsg
            // When acceptType is null, the callback is stored but no chooser is opened from this
            // call.
            if (acceptType != null) {
                openMediaChooser(mimeTypeToMode(acceptType))
            }
        }

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
        }

        override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
            customViewCallback = callback
            super.onShowCustomView(view, callback)
        }

        override fun onHideCustomView() {
            // The hide notification is sent to the stored callback before the superclass handles
            // it.
            if (customViewCallback != null) {
                customViewCallback?.onCustomViewHidden()
            }
            super.onHideCustomView()
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            progressCallback?.invoke(view, title)
        }

        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?,
        ): Boolean {
            val acceptTypes = fileChooserParams?.acceptTypes
            if (!acceptTypes.isNullOrEmpty()) {
                chooserMode = mimeTypeToMode(acceptTypes[0])
            }
            uploadMessageArray = filePathCallback
            openMediaChooser(chooserMode)
            // Returning true tells the WebView that this client will answer filePathCallback,
            // which happens later in MediaSelectCallback or clearUploadCallbacks.
            return true
        }
    }

    // Answers the pending upload with null so the page is not left waiting.
    private fun clearUploadCallbacks() {
        // The array callback takes precedence, and the single-Uri callback is only answered when
        // no array callback is pending.
        uploadMessageArray?.let {
            it.onReceiveValue(null)
            uploadMessageArray = null
        } ?: uploadMessage?.let {
            it.onReceiveValue(null)
            uploadMessage = null
        }
    }

    private class MediaSelectCallback : OnResultCallbackListener<LocalMedia> {
        override fun onResult(result: ArrayList<LocalMedia>?) {
            if (!result.isNullOrEmpty()) {
                val pathList = ArrayList<String>()
                for (localMedia in result) {
                    // A null media entry or a null path becomes an empty string and is skipped by
                    // the check below.
                    val path = localMedia?.availablePath.orEmpty()
                    // Empty paths are left out.
                    if (!StringUtils.isEmpty(path)) {
                        pathList.add(path)
                    }
                }
                if (pathList.isEmpty()) {
                    clearUploadCallbacks()
                    return
                }
                val uris = arrayOfNulls<Uri>(pathList.size)
                for (i in pathList.indices) {
                    when {
                        uploadMessageArray != null -> uris[i] = Uri.fromFile(File(pathList[i]))
                        uploadMessage != null -> uris[i] = Uri.parse("file:///" + pathList[i])
                    }
                }
                when {
                    uploadMessageArray != null -> {
                        // Every index was filled because uploadMessageArray is set, so the
                        // fallback only converts the element type to non-null.
                        val collected = uris.map { it ?: Uri.parse("") }
                        uploadMessageArray?.onReceiveValue(collected.toTypedArray())
                        uploadMessageArray = null
                    }
                    uploadMessage != null -> {
                        // The single-Uri callback receives only the first selected item, even when
                        // several were picked.
                        uploadMessage?.onReceiveValue(uris[0])
                        uploadMessage = null
                    }
                }
            } else {
                clearUploadCallbacks()
            }
        }

        override fun onCancel() {
            clearUploadCallbacks()
        }
    }

    /**
     * The count passed to setMaxSelectNum is maxSelectCount minus selectedCount, so a max of 9 with 3 already
     * selected gives 6.
     */
    private fun openImagePicker(mimeType: Int) {
        AppManager.getInstance().getActivity()?.let { activity ->
            PictureSelector.create(activity)
                .openGallery(mimeType)
                .isDisplayCamera(false)
                .setImageEngine(GlideImageLoader.getInstance())
                .setMaxSelectNum(maxSelectCount - selectedCount)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT)
                .setSelectorUIStyle(ScreenUtils.getPickerOption())
                .forResult(MediaSelectCallback())
        }
    }

    private fun openMediaChooser(type: Int) {
        try {
            AppManager.getInstance().getActivity()?.let { activity ->
                var selectType = SelectMimeType.ofImage()
                // The same image-and-video permission set is requested whatever media type was
                // asked for.
                val permissionType = PermissionType.imageAndVideo
                selectType = when (type) {
                    TYPE_VIDEO -> SelectMimeType.ofVideo()
                    TYPE_ALL -> SelectMimeType.ofAll()
                    else -> selectType
                }
                // Permission is granted asynchronously, so the picker opens inside the callback; a
                // denial answers the page with null.
                PermissionManager.getInstance().requestPermissions(activity, permissionType) { granted ->
                    if (granted) {
                        openImagePicker(selectType)
                    } else {
                        clearUploadCallbacks()
                    }
                }
            }
        } catch (e: Exception) {
            // Exceptions are printed and not rethrown.
            e.printStackTrace()
        }
    }

}
