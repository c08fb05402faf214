/*
 * Lets a coroutine start this activity, suspend until its onCreate runs, and then receive the
 * created instance. It also handles the Android 8.0 rule against fixed orientations on translucent
 * or floating activities. It clears the orientation before super.onCreate and ignores later
 * orientation requests on that version.
 */
package com.tellerel.core.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class QuickLoginActivity : AppCompatActivity() {

    @SuppressLint("DiscouragedPrivateApi")
    private fun fixOrientation(): Boolean {
        try {
            val field =
                Activity::class.java.getDeclaredField("mActivityInfo")
            field.isAccessible = true
            val activityInfo = field.get(this) as ActivityInfo
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            field.isAccessible = false
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before super.onCreate, which is where Android 8.0 rejects a fixed orientation
        // for a translucent or floating activity.
        fixOrientationBugForAndroidO()
        super.onCreate(savedInstanceState)
        // Resumes the waiting coroutine once and clears the slot, so a later onCreate, such as
        // after recreation, resumes nothing.
        pendingContinuation?.resume(this)
        pendingContinuation = null
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        if (Build.VERSION_CODES.O != Build.VERSION.SDK_INT || !isTranslucentOrFloating) {
            super.setRequestedOrientation(requestedOrientation)
        }
    }

    /**
     * 适配8.0版本，不能给透明的Activity设置方向
     */
    private fun fixOrientationBugForAndroidO() {
        val version = Build.VERSION.SDK_INT
        if (Build.VERSION_CODES.O == version && isTranslucentOrFloating) {
            fixOrientation()
        }
    }

    @get:SuppressLint("PrivateApi")
    private val isTranslucentOrFloating: Boolean
        /**
         * 判断该activity是否透明的或者是悬浮的，如果是的话就做特殊处理
         */
        get() {
            try {
                val styleableClass =
                    Class.forName("com.android.internal.R\$styleable")
                val windowField = styleableClass.getField("Window")
                // Window is a static field, hence the null receiver; the int array lists the
                // window attributes to read from this activity's theme.
                val styleableAttrs = windowField[null] as IntArray
                val attributes = obtainStyledAttributes(styleableAttrs)
                val method = ActivityInfo::class.java.getMethod(
                    "isTranslucentOrFloating",
                    TypedArray::class.java
                )
                method.isAccessible = true
                val result = method.invoke(null, attributes) as Boolean
                method.isAccessible = false
                attributes.recycle()
                return result
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }

    companion object {
        /**
         * Holds a single waiter; a second awaitLogin call made before onCreate replaces the first.
         */
        private var pendingContinuation: Continuation<QuickLoginActivity>? = null

        // Starts this activity and suspends until it has been created
        suspend fun awaitLogin(activity: Activity) = suspendCoroutine<QuickLoginActivity> {
            pendingContinuation = it
            activity.startActivity(Intent(activity, QuickLoginActivity::class.java))
        }
    }
}
