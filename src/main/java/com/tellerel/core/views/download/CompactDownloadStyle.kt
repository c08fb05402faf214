package com.tellerel.core.views.download

import com.tellerel.core.R

/** The small list button: outlined until finished, only "N%" while downloading. */
class CompactDownloadStyle : ApkDownloadStyle() {
    override fun getBackgroundRes(state: Int): Int =
        if (state == DownloadStatus.NORMAL.value) R.drawable.download_btn_stroke_r20 else super.getBackgroundRes(state)

    override fun downloadingText(percent: Int): CharSequence = "$percent%"

    override fun getTintColor(state: Int): Int =
        if (state == DownloadStatus.NORMAL.value) R.color.download_accent else super.getTintColor(state)
}
