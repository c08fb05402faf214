/*
 * Maps a button state to a background drawable, a label and colours. getStatusText words downloads
 * through downloadingText, which subclasses override to change the wording. The colours follow
 * from the chosen background, so a subclass that changes backgrounds can change colours too.
 */
package com.tellerel.core.views.download

import com.tellerel.core.MyApplication
import com.tellerel.core.R
import com.tellerel.core.beans.DownTaskBean

/** The full-size button: state words, "下载中 N%" while downloading. */
open class ApkDownloadStyle : DownloadStyle {
    /**
     * NORMAL and DOWNLOAD_FINISH share the main background and INSTALL_SUCESS has its own; every
     * other state, unknown codes included, gets the grey one.
     */
    override fun getBackgroundRes(state: Int): Int = when (state) {
        DownloadStatus.NORMAL.value, DownloadStatus.DOWNLOAD_FINISH.value -> R.drawable.download_btn_r20
        DownloadStatus.INSTALL_SUCESS.value -> R.drawable.download_btn_open_r20
        else -> R.drawable.download_btn_grey_r20
    }

    override fun getStatusText(status: Int, state: Int, packageName: String, progress: Float, bean: DownTaskBean?): CharSequence {
        // The bean's process takes the place of progress when a bean is given; fractions are
        // truncated and out-of-range values clamped, so 99.9 shows 99 and 120 shows 100.
        val percent = (bean?.process ?: progress).toInt().coerceIn(0, 100)
        return when (state) {
            DownloadStatus.DOWNLOADING.value -> downloadingText(percent)
            DownloadStatus.DOWNLOAD_WAIT.value -> text(R.string.string_download_status_wait)
            DownloadStatus.DOWNLOAD_FINISH.value -> text(R.string.string_download_status_finish)
            DownloadStatus.DOWNLOAD_ERROR.value -> text(R.string.string_download_status_error)
            DownloadStatus.PAUSH_STATUS.value -> text(R.string.string_download_status_paused)
            DownloadStatus.INSTALL_SUCESS.value -> text(R.string.string_download_install_success_status)
            DownloadStatus.DOWNLOAD_NO_ONLINE.value -> text(R.string.string_game_no_online)
            DownloadStatus.CAN_NOT_DOWNLOAD.value -> text(R.string.string_download_status_unavailable)
            else -> text(R.string.string_download_status_normal)
        }
    }

    protected open fun downloadingText(percent: Int): CharSequence = MyApplication.instance.getString(R.string.string_download_status_downloading, percent)

    protected fun text(id: Int): String = MyApplication.instance.getString(id)

    /**
     * A grey background pairs with download_text and any other with white; getTextColor returns
     * the same colour.
     */
    override fun getTintColor(state: Int): Int = when (getBackgroundRes(state)) {
        R.drawable.download_btn_grey_r20 -> R.color.download_text
        else -> android.R.color.white
    }

    override fun getTextColor(state: Int): Int = getTintColor(state)
}
