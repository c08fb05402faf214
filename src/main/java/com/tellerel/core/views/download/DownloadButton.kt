/*
 * Inflates its layout, keeps the four child views, and passes them with the game data to its own
 * DownloadController, which updates them; taps on the button also go to the controller. Setters
 * either change a child view directly or change a controller setting. bind picks a style from the
 * panel type and forwards to bindGame.
 */
package com.tellerel.core.views.download

import android.content.Context
import android.graphics.Outline
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.download.GameDownloadStateListener
import app.enums.PanelType
import com.tellerel.core.R
import com.tellerel.core.beans.GameDetailV4

/**
 * The download button: a background, a progress bar, the state text and the size text, driven by
 * its DownloadController; a tap goes to the controller.
 */
class DownloadButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * One controller per button, created with it.
     */
    private val controller = DownloadController()
    private val bgView: View
    private val progressBar: ProgressBar
    private val statusText: TextView
    private val sizeText: TextView

    init {
        // inflate adds the layout's views under this FrameLayout, so the findViewById calls below
        // find them.
        inflate(context, R.layout.view_download_button, this)
        bgView = findViewById(R.id.downloadBg)
        progressBar = findViewById(R.id.downloadProgress)
        statusText = findViewById(R.id.downloadStatus)
        sizeText = findViewById(R.id.downloadSize)
        // The listener is on the whole frame, so a tap anywhere on the button reaches the
        // controller.
        setOnClickListener { controller.onUserClick() }
    }

    fun setCardCornerRadius(drawable: Drawable?) {
        background = drawable
    }

    /**
     * Clips the button and its children to a rounded rectangle with this radius in pixels; the
     * outline uses the view's size at the time it is asked for.
     */
    fun setRadius(radius: Float) {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) = outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
        clipToOutline = true
    }

    /** [panelType] is a PanelType value: the download manager's rows take the compact style. */
    fun bind(gameId: String, detail: GameDetailV4, status: Int, panelType: Int, activity: FragmentActivity) =
        bindGame(gameId, detail, status, activity, if (panelType == PanelType.downingManager.value) CompactDownloadStyle() else null)

    /**
     * A null style is passed to the controller unchanged.
     */
    fun bindGame(gameId: String, detail: GameDetailV4, status: Int, activity: FragmentActivity, style: DownloadStyle?) =
        controller.bind(this, progressBar, bgView, statusText, sizeText, gameId, detail, status, activity, style)

    fun setStateListener(listener: GameDownloadStateListener) = controller.setListener(listener)

    fun setBoldText(bold: Boolean) {
        statusText.typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    fun setTextSizeSp(size: Float) = controller.setTitleTextSize(size)

    fun setProgressDrawable(@DrawableRes id: Int) {
        progressBar.progressDrawable = ContextCompat.getDrawable(context, id)
    }

    /** The compact text style shows the state alone, without the size. */
    fun setDownLoadTvStyle(compact: Boolean) = controller.setShowSize(!compact)
}
