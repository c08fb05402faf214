package com.tellerel.core.views.download

import android.content.Context
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.download.GameDownloadStateListener
import com.tellerel.core.R
import com.tellerel.core.beans.GameDetailV4

/**
 * The download button: a background, a progress bar, the state text and the size text, for the
 * DownloadController to drive.
 */
class DownloadButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val bgView: View

    init {
        inflate(context, R.layout.view_download_button, this)
        bgView = findViewById(R.id.downloadBg)
    }

    fun setCardCornerRadius(drawable: Drawable?) {
        bgView.background = drawable
    }

    fun setRadius(radius: Float) {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) = outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
        clipToOutline = true
    }

    // Bound to its game by the DownloadController, which joins the compile with MineBodyFragment.
    @Suppress("UNUSED_PARAMETER")
    fun bind(gameId: String, detail: GameDetailV4, status: Int, panelType: Int, activity: AppCompatActivity) {
    }

    @Suppress("UNUSED_PARAMETER")
    fun setStateListener(listener: GameDownloadStateListener) {
    }
}
