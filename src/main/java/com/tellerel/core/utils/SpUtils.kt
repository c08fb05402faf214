/*
 * Reads and writes single values in the private preferences file named by SP_NAME. Every write
 * goes through apply, so it reaches memory at once and disk in the background, and a failed disk
 * write is not reported.
 */
package com.tellerel.core.utils

import android.content.Context
import android.content.SharedPreferences
import com.tellerel.core.MyApplication

/** The app's one preferences file; the forms without a Context use the application. */
object SpUtils {
    private const val SP_NAME = "app_sp"

    private fun sp(context: Context = MyApplication.appContext): SharedPreferences =
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun getInt(key: String, def: Int): Int = sp().getInt(key, def)

    @JvmStatic
    fun getBoolean(key: String, def: Boolean): Boolean = sp().getBoolean(key, def)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = sp().edit().putBoolean(key, value).apply()

    /**
     * The platform call is typed nullable, so the elvis keeps the result non-null for Kotlin
     * callers.
     */
    @JvmStatic
    fun getString(key: String, def: String): String = sp().getString(key, def) ?: def

    /**
     * JvmOverloads gives Java a form with only context and key, whose default is the empty string.
     */
    @JvmStatic
    @JvmOverloads
    fun getString(context: Context, key: String, def: String = ""): String = sp(context).getString(key, def) ?: def

    @JvmStatic
    fun putString(context: Context, key: String, value: String) = sp(context).edit().putString(key, value).apply()

    @JvmStatic
    fun put(key: String, value: Any) {
        val editor = sp().edit()
        when (value) {
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    @JvmStatic
    fun remove(key: String) = sp().edit().remove(key).apply()
}
