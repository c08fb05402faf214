/*
 * Keeps a floating download view in a system overlay window for as long as the service lives:
 * onCreate builds it and adds it half way down the screen, docked right, and onDestroy removes it.
 * Bound clients register StatusListeners through LocalBinder, and the float's tip-removal callback
 * is relayed to every registered listener as onFloatClick. Drag events from DraggableLayout go to
 * drag, which moves the window freely and, on release, docks it to the half of the screen that
 * holds its centre.
 */
package com.anjiu.yiyuan.main.download.service

import android.app.Service
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.view.Gravity
import android.view.MotionEvent
import android.view.WindowManager
import com.tellerel.core.views.DraggableLayout
import com.tellerel.core.views.GameDownloadingFloatView
import com.tellerel.core.views.GameDownloadingFloatView.DockSide
import java.util.concurrent.CopyOnWriteArrayList

/**
 * While bound, shows the downloading ball (GameDownloadingFloatView) in an overlay window that can be
 * dragged and docks to the nearer side; removing the finished tip counts as a tap on the float.
 */
class DownloadWindowService : Service() {
    interface StatusListener {
        fun onFloatClick()

        fun onCloseRequested()
    }

    /**
     * Returned by onBind, so it is handed only to clients in this process; its methods act on the
     * service's own fields.
     */
    inner class LocalBinder : Binder() {
        fun addListener(listener: StatusListener) {
            listeners.add(listener)
        }

        fun removeListener(listener: StatusListener) {
            listeners.remove(listener)
        }

        /**
         * True while the layout is added to the window manager, that is between onCreate and
         * onDestroy.
         */
        fun isFloatVisible(): Boolean = layout.isAttachedToWindow
    }

    /**
     * Iteration runs over a snapshot, so a listener may add or remove listeners from inside
     * onFloatClick without breaking the forEach.
     */
    private val listeners = CopyOnWriteArrayList<StatusListener>()
    private lateinit var windowManager: WindowManager
    private lateinit var layout: DraggableLayout
    private lateinit var floatView: GameDownloadingFloatView
    /**
     * The overlay type is chosen by API level: TYPE_APPLICATION_OVERLAY from Android O, TYPE_PHONE
     * before it. FLAG_NOT_FOCUSABLE leaves key input to the window underneath.
     */
    private val params = WindowManager.LayoutParams(
        WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT
    )
    /**
     * Raw finger position at ACTION_DOWN; each move adds the finger's offset from it to the
     * window's start position.
     */
    private var downX = 0f
    private var downY = 0f
    /**
     * Window position at ACTION_DOWN, with x always counted from the screen's left edge.
     */
    private var startX = 0
    private var startY = 0

    override fun onCreate() {
        super.onCreate()
        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        floatView = GameDownloadingFloatView(this)
        // Removing the finished tip is relayed to every registered listener as a float click.
        floatView.listener = GameDownloadingFloatView.TipRemovalListener { listeners.forEach { it.onFloatClick() } }
        layout = DraggableLayout(this, null)
        layout.addView(floatView)
        layout.setOnDraggingEventListener { drag(it) }
        // With TOP gravity, y is the window's top edge, so the float starts with its top at
        // mid-screen.
        params.y = resources.displayMetrics.heightPixels / 2
        // Docked before addView, so the window is first laid out already against the right edge.
        dock(DockSide.RIGHT)
        windowManager.addView(layout, params)
    }

    override fun onBind(intent: Intent): IBinder = LocalBinder()

    override fun onDestroy() {
        windowManager.removeView(layout)
        super.onDestroy()
    }

    private fun dock(side: DockSide) {
        // Setting x to 0 puts the window flush with the docked edge, because x is counted from the
        // side named by the gravity.
        params.gravity = Gravity.TOP or if (side == DockSide.LEFT) Gravity.START else Gravity.END
        params.x = 0
        floatView.updateDockSide(side)
    }

    /**
     * Any action other than down or move, such as up or cancel, docks the window by comparing its
     * centre with the screen's centre: after a drag to x 300 with width 120 on a 1080 px screen,
     * 300 + 60 = 360 < 540, so it docks LEFT.
     */
    private fun drag(event: MotionEvent) {
        val screenWidth = resources.displayMetrics.widthPixels
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                // A window docked END has x counted from the right edge, so it is converted to a
                // left-based x: screen 1080, width 120, x 0 gives startX 960.
                startX = if (params.gravity and Gravity.END == Gravity.END) screenWidth - layout.width - params.x else params.x
                startY = params.y
            }
            MotionEvent.ACTION_MOVE -> {
                // The gravity switches to TOP|START while moving, so x grows as the finger moves
                // right: down at rawX 1000 from startX 960, move to 900, gives x 860.
                params.gravity = Gravity.TOP or Gravity.START
                params.x = startX + (event.rawX - downX).toInt()
                params.y = startY + (event.rawY - downY).toInt()
                floatView.updateDockSide(DockSide.DRAGGING)
            }
            else -> dock(if (params.x + layout.width / 2 < screenWidth / 2) DockSide.LEFT else DockSide.RIGHT)
        }
        // updateViewLayout throws for a view that is not added to the window manager, so the
        // update is skipped once the layout is detached.
        if (layout.isAttachedToWindow) windowManager.updateViewLayout(layout, params)
    }
}
