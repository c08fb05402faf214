package com.tellerel.core

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tellerel.backend.BackendServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The app's start under Robolectric (see README): starts the backend stand-in, launches -Dactivity (MainActivity by default) with the
 * string extras of -Dextras=k=v,k=v, lets it settle, prints the visible views and writes
 * target/screenshots/<Activity>.png. Not matched by the test patterns, so only -Dtest=AppStart runs it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        println("== backend ${BackendServer.start()}")
        val app = MyApplication.instance
        val activityClass = Class.forName(System.getProperty("activity") ?: MAIN).asSubclass(Activity::class.java)
        val intent = Intent(app, activityClass)
        System.getProperty("extras").orEmpty().split(',').filter { '=' in it }.forEach {
            intent.putExtra(it.substringBefore('='), it.substringAfter('='))
        }
        val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
        // Three seconds on both clocks, so the server's answers (on its own threads) arrive and show.
        repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(100) }
        val top = app.getTopActivity() ?: activity
        val root = top.window.decorView
        println("== ${top.javaClass.name}")
        print(root, 0)
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screenshots/${top.javaClass.simpleName}.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screenshot ${file.absolutePath}")
    }

    private fun print(view: View, depth: Int) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }
        println("  ".repeat(depth) + view.javaClass.simpleName + (id?.let { " #$it" } ?: "") + (text?.let { " \"$it\"" } ?: ""))
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), depth + 1)
    }

    private companion object {
        const val MAIN = "com.tellerel.core.activities.MainActivity"
    }
}
