/*
 * Provides extension helpers for Android window chrome: detecting a navigation bar, reading
 * screen, status bar and navigation bar sizes, switching fullscreen and status bar modes, testing
 * color brightness, and resizing views. The size helpers read display metrics from the default
 * display. getScreenHeight and getVirtualBarHeight call getRealMetrics by reflection and fall back
 * to zero-filled metrics when that fails. getMiSupplementHeight builds on getVirtualBarHeight, so
 * it shares that failure behavior. The window helpers rewrite window attributes or decor view
 * flags, so they need an Activity whose window already exists.
 */
package com.elvonex.atools.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.RequiresApi
import androidx.core.graphics.ColorUtils

/**
 * 判断手机是否有导航栏
 * @return 是否有导航栏
 */
@SuppressLint("ObsoleteSdkInt")
fun Context.checkDeviceHasNavigationBar(): Boolean {
    // Android 10 及以上通过 force_fsg_nav_bar 设置判断是否使用全面屏手势
    if (DeviceTypeChecker.isAndroidQOrLater()) {
        // A missing setting defaults to 0, so this reports a bar; any nonzero value reports none,
        // and the checks below are skipped.
        return Settings.Global.getInt(contentResolver, "force_fsg_nav_bar", 0) == 0
    }
    val res = resources
    //android 10 之前 否有NavigationBar
    var hasNavBar = false
    // 通过配置，获得导航栏的显示隐藏
    val resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android")
    // getIdentifier returns 0 when the resource is not found, which leaves hasNavBar false.
    if (resourceId > 0) {
        hasNavBar = res.getBoolean(resourceId)
    }
    try {
        // qemu.hw.mainkeys 系统属性可覆盖配置结果
        val systemPropertiesClass = Class.forName("android.os.SystemProperties")
        val getMethod = systemPropertiesClass.getMethod("get", String::class.java)
        // Any reflection failure, including a non-String result, is swallowed, so the
        // configuration result stands.
        val navBarOverride = getMethod.invoke(systemPropertiesClass, "qemu.hw.mainkeys") as String
        // Only an exact "1" or "0" overrides; any other value keeps the configuration result.
        if ("1" == navBarOverride) {
            hasNavBar = false
        } else if ("0" == navBarOverride) {
            hasNavBar = true
        }
    } catch (ignored: Exception) {
    }
    return hasNavBar
}
/**
 * 设置全面屏
 */

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)

fun  Activity.fullScreen() {
    // The attributes are assigned back to the window so the changed flags take effect.
    val attributes = window.attributes
    val flagFullscreen = WindowManager.LayoutParams.FLAG_FULLSCREEN
    attributes.flags = attributes.flags or flagFullscreen
    window.attributes = attributes
    val decorView = window.decorView

    // Navigation is hidden along with the status bar; with the immersive flag it stays hidden
    // until the user swipes from an edge.
    val uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_IMMERSIVE

    decorView.systemUiVisibility = uiOptions
    // Window.statusBarColor needs API 21, which the annotation declares.
    window.statusBarColor = Color.TRANSPARENT
}

/**
 * 获取手机屏幕像素密度
 *
 * 屏幕像素密度
 */
 fun Context.getDisplayScreenDensity(): Float {
    val manager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display = manager.defaultDisplay
    val dm = DisplayMetrics()
    // getMetrics reports the app-usable area, so its values can differ from the real metrics that
    // getScreenHeight uses.
    display.getMetrics(dm)
    return dm.density
}

/*
* 获取当前屏幕展示的高度*/
fun Activity.getDisplayScreenHeight(): Int {
    val windowManager = windowManager
    val display = windowManager.defaultDisplay
    val dm = DisplayMetrics()
    display.getMetrics(dm)
    // This is the usable height in pixels, which can exclude the navigation bar; compare
    // getScreenHeight.
    return dm.heightPixels
}
/**
 *
 *小米手机hunmi A模式作出补偿*/
fun Context.getMiSupplementHeight(): Int {
    // Only the Xiaomi "violet" device gets a nonzero result.
    return if (
        Build.MANUFACTURER != null
    &&Build.MANUFACTURER == "Xiaomi"&&Build.DEVICE == "violet"
    )
    {
        // With a bar height of 144, a nonzero setting gives (144 * 1.5) + 4 = 220; otherwise
        // integer division gives 144 / 2 + 4 = 76.
        val strictHunmi = Settings.Global.getInt(contentResolver, "force_fsg_nav_bar", 0) != 0
        (if (strictHunmi) (getVirtualBarHeight() * 1.5).toInt() else getVirtualBarHeight() / 2) + 4
    } else 0
}
/**
 * 获取手机实际分辨率的高度
 * 手机实际分辨率的高度
 */
fun Context.getScreenHeight(): Int {
    val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display = windowManager.defaultDisplay
    val displayMetrics = DisplayMetrics()
    try {
        val displayClass = Class.forName("android.view.Display")
        val method = displayClass.getMethod("getRealMetrics", DisplayMetrics::class.java)
        // If reflection fails, the metrics stay zero-filled and the method returns 0.
        method.invoke(display, displayMetrics)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return displayMetrics.heightPixels
}

/**
 * 获取状态栏高度
 * 状态栏高度
 */
 fun Context.getStatusBarHeight(): Int {
    val res = resources
    // Reads the framework dimension, or returns 0 when the resource is absent.
    val resourceId = res.getIdentifier("status_bar_height", "dimen", "android")
    return if (resourceId > 0) {
        res.getDimensionPixelSize(resourceId)
    } else 0
}

/**
 * 获取虚拟功能键高度
 * 虚拟功能键高度
 */
fun Context.getVirtualBarHeight(): Int {
    var vh = 0
    val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display = windowManager.defaultDisplay
    val dm = DisplayMetrics()
    try {
        val displayClass = Class.forName("android.view.Display")
        val method = displayClass.getMethod("getRealMetrics", DisplayMetrics::class.java)
        method.invoke(display, dm)
        // Real height minus usable height, for example 2400 - 2256 = 144; the result stays 0 on
        // failure.
        vh = dm.heightPixels - windowManager.defaultDisplay.height
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return vh
}

 /**
  * Toggles only FLAG_FULLSCREEN: "or" sets it, and "and" with the inverse clears it, while other
  * flags are kept.
  */
 fun  Activity.hideStatusBar(hide: Boolean) {
    val attributes = window.attributes
    if (hide) {
        attributes.flags = attributes.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
    } else {
        attributes.flags = attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
    }
    window.attributes = attributes
}
/**
 * 判断颜色是不是亮色
 *
 * 是否是亮色
 */
 fun  Int.isLightColor(): Boolean {
    // Luminance runs from 0 to 1, so white (1.0) counts as light, black (0) does not, and exactly
    // 0.5 counts as light.
    return ColorUtils.calculateLuminance( this  ) >= 0.5
}
/**
 * 设置状态栏属性
 *
 */
fun  Activity.setStatusBar(lightStatusBar: Boolean = true) {
    val decorView = this.window.decorView
    // Lets content draw behind the status bar while keeping the layout stable when the bars
    // change.
    val option = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
    if (lightStatusBar) {
        // The light-status-bar flag switches status icons to a dark color for light backgrounds.
        decorView.systemUiVisibility = option or
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    } else
        decorView.systemUiVisibility = option
    window.statusBarColor = Color.TRANSPARENT
    // The transparent color set above only applies when the window draws bar backgrounds and the
    // translucent status flag is cleared.
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
}



/**
 * 修改控件的高
 */
fun View.setHeight(height: Int ) {
    // layoutParams must already be set, otherwise this throws; reassigning it makes the view lay
    // out again.
    val layoutParams = layoutParams
    layoutParams.height = height
    this.layoutParams = layoutParams


}
/**
 * 修改控件的宽*/
fun View.setWidth(width: Int) {
    val layoutParams = layoutParams
    layoutParams.width = width
    this.layoutParams = layoutParams
}

/**
 * 修改控件的margin*/
fun View.setMargins(left: Int, top: Int, right: Int, bottom: Int) {
    // Views whose params have no margins are left unchanged.
    if (layoutParams is ViewGroup.MarginLayoutParams) {
        val layoutParams=(layoutParams as ViewGroup.MarginLayoutParams)
        layoutParams.setMargins(left, top, right, bottom)
        this.layoutParams = layoutParams
    }
}
