package com.tellerel.core.views.download

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.tellerel.core.beans.DownTaskBean

/** How a download button looks in each state (a [DownloadStatus] value). */
interface DownloadStyle {
    @DrawableRes
    fun getBackgroundRes(state: Int): Int

    fun getStatusText(status: Int, state: Int, packageName: String, progress: Float, bean: DownTaskBean?): CharSequence

    /** The colour of the state text. */
    @ColorRes
    fun getTintColor(state: Int): Int

    /** The colour of the size text. */
    @ColorRes
    fun getTextColor(state: Int): Int
}
