package app.ui

import android.content.Context
import android.content.ContextWrapper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope

object ContextExtensions {

    /**
     * Unwraps ContextWrapper levels until an AppCompatActivity is found.
     */
    fun Context.findActivity(): AppCompatActivity? {
        return when (this) {
            is AppCompatActivity -> this
            is ContextWrapper -> baseContext?.findActivity()
            else -> null
        }
    }

    /**
     * Null when no AppCompatActivity is found.
     */
    fun Context.getLifecycleScope(): LifecycleCoroutineScope? {
        return this.findActivity()?.lifecycleScope
    }
}
