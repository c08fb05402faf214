/*
 * Context extensions that find the hosting AppCompatActivity and its lifecycle coroutine scope,
 * returning null when none is found.
 */
package app.ui

import android.content.Context
import android.content.ContextWrapper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope

object ContextExtensions {

    fun Context.findActivity(): AppCompatActivity? {
        // Only one wrapper level is unwrapped; a wrapper whose baseContext is itself a wrapper
        // yields null.
        return when (this) {
            is AppCompatActivity -> this
            is ContextWrapper -> baseContext as? AppCompatActivity
            else -> null
        }
    }

    fun Context.getLifecycleScope(): LifecycleCoroutineScope? {
        return this.findActivity()?.lifecycleScope
    }
}
