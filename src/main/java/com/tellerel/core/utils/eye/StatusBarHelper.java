/*
 * Static helpers that set status bar colour, icon tint, full-screen layout flags and content
 * padding on an Activity's window. Icon tint is first tried by reflection in setMiuiDarkIcons and
 * setMeizuDarkIcons, which report success as a boolean, and the setColor and setDarkIcons methods
 * fall back to visibility flags on API 23 and above when both return false. Most methods call
 * setSystemUiVisibility with a full value instead of adding bits, so whichever helper runs last
 * decides the flags. A few methods hand their arguments unchanged to StatusBarCompat.
 */
package com.tellerel.core.utils.eye;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.tellerel.core.MyApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarHelper {

    // 魅族手机需要直接用 Flyme API
    static boolean setMeizuDarkIcons(Activity activity, boolean darkIcons) {
        boolean result = false;
        try {
            Window window = activity.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Both fields are looked up on the platform LayoutParams class; where either is
            // missing getDeclaredField throws, and the method returns false before anything is
            // changed.
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The flag constant is static, so it is read with a null instance; the flags field
            // belongs to each params object and is read from this window's attributes.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            // Only the dark-icon bit is toggled and the other bits in the field are kept: OR sets
            // it, and AND with its complement clears it.
            if (darkIcons) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            // The edited params take effect only once they are written back to the window.
            window.setAttributes(lp);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    static boolean setMiuiDarkIcons(Activity activity, boolean darkIcons) {
        // MIUI 需要结合 MiuiWindowManager.LayoutParams.EXTRA_FLAG_STATUS_BAR_DARK_MODE 方式
        Window window = activity.getWindow();
        // These three calls run before the MIUI check, on any device. The visibility flags are
        // replaced with LIGHT_STATUS_BAR when darkIcons is true, and cleared otherwise.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(darkIcons ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0);
        boolean result = false;
        try {
            Class<?> clazz = activity.getWindow().getClass();
            // Class.forName throws where this class is absent, so result stays false, but the
            // visibility change above has already been applied by then.
            Class<?> layoutParamsClass = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field extraFlagField = layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // Reading a static field ignores the object passed in.
            int darkModeFlag = extraFlagField.getInt(layoutParamsClass);
            Method extraFlagMethod = clazz.getMethod("setExtraFlags", int.class, int.class);
            extraFlagMethod.invoke(activity.getWindow(), darkIcons ? darkModeFlag : 0, darkModeFlag);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void applyBlackStatusBarText(Activity activity, boolean darkText) {
        // Returns quietly on a null activity or window, which most other methods here do not
        // check.
        if (activity == null) return;
        Window window = activity.getWindow();
        if (window == null) return;

        int version = Build.VERSION.SDK_INT;
        // Below API 23 the else branch runs even when darkText is true, so LIGHT_STATUS_BAR is
        // never requested there.
        if (darkText && version >= Build.VERSION_CODES.M) {
            // 黑字状态栏
            window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
        } else {
            // 白字状态栏（清除 LIGHT_STATUS_BAR）
            window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
        }

        // 透明处理
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The layout flags above let content draw under the bar, and the transparent colour lets
        // it show through.
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void applyBlackStatusBarTextWithColor(Activity activity, boolean darkText, int color) {
        if (activity == null) return;
        android.view.Window window = activity.getWindow();
        if (window == null) return;

        int version = android.os.Build.VERSION.SDK_INT;

        if (darkText && version >= android.os.Build.VERSION_CODES.M) {
            // Android 6.0+ 支持黑字状态栏
            window.getDecorView().setSystemUiVisibility(
                android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
        } else {
            // 白字状态栏
            window.getDecorView().setSystemUiVisibility(
                android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
        }

        // 设置状态栏颜色
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Uses the same flag logic as applyBlackStatusBarText, but paints the bar in the given
        // colour instead of making it transparent.
        window.setStatusBarColor(color);
    }



    public static int dpToPx(Context context, float dp) {
        // Scales by display density, and the cast truncates: 8 dp at density 2.0 gives 16.0, which
        // becomes 16, and any fraction is dropped toward zero.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,context.getResources().getDisplayMetrics());
    }



    public static int getStatusBarHeight() {
        // Uses the application context, so no Activity is needed.
        Context context = MyApplication.Companion.getContext();
        int statusBarHeight = 0;
        // Looks up the platform's own status_bar_height dimen; an id of 0 means no such resource,
        // and the method then returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            // getDimensionPixelOffset truncates the scaled value to a whole pixel count.
            statusBarHeight = context.getResources().getDimensionPixelOffset(resourceId);
        }
        return statusBarHeight;
    }

    public static void hideSystemBars(Activity activity) {
        final View decorView = activity.getWindow().getDecorView();
        if(decorView != null){

            // Replaces every other visibility flag, including LAYOUT_FULLSCREEN or
            // LIGHT_STATUS_BAR set by other helpers here; in sticky immersive mode a swipe shows
            // the bars briefly and they then hide again.
            decorView.setSystemUiVisibility( View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY );
        }
    }




    /** 内容区域顶部留出指定高度 */
    static void applyStatusBarPadding(Activity activity, int height) {
        // Padding the android.R.id.content frame moves all its children down by height, and left,
        // right and bottom padding are reset to 0.
        ViewGroup contentView = (ViewGroup) activity.getWindow().findViewById(android.R.id.content);
        contentView.setPadding(0, height, 0, 0);
    }

    /** 半透明导航栏，状态栏透明 */
    public static void setTranslucentStatus(Activity activity) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        // Only the translucent navigation bit is OR-ed in, so the other window flags are kept.
        winParams.flags |= bits;
        window.setAttributes(winParams);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * This method and the next two hand their arguments straight to StatusBarCompat with no checks
     * of their own.
     */
    public static void setStatusBarColorCompat(Activity activity, int color) {
        StatusBarCompat.setStatusBarColor(activity, color);
    }
    public static void setAppBarStatusBarColor(Activity activity, AppBarLayout appBarLayout, CollapsingToolbarLayout toolbarLayout, Toolbar toolbar, int statusBarColor) {
        StatusBarCompat.setAppBarStatusBarColor(activity, appBarLayout, toolbarLayout, toolbar, statusBarColor);
    }

    public static void setAppBarStatusBarColorWithTitle(Activity activity, AppBarLayout appBarLayout, CollapsingToolbarLayout toolbarLayout, Toolbar toolbar, int statusBarColor) {
        StatusBarCompat.setAppBarStatusBarColorWithTitle(activity,appBarLayout, toolbarLayout, toolbar, statusBarColor);
    }

    /**
     * 设置状态栏颜色，小米/魅族上状态栏字体为黑色
     */
    public static void setColorWithDarkIcons(Activity activity, int color){
        if (activity.getWindow() == null) return;
        final View decorView = activity.getWindow().getDecorView();
        if (decorView == null) return;

        int sdk = android.os.Build.VERSION.SDK_INT;

        // Because of short-circuiting, setMeizuDarkIcons runs only when setMiuiDarkIcons returns
        // false, and either success just sets the colour and skips the fallback. Even on failure
        // setMiuiDarkIcons has already set LIGHT_STATUS_BAR, and the branch below keeps that flag
        // because it sets no visibility flags.
        if (setMiuiDarkIcons(activity, true) || setMeizuDarkIcons(activity, true)) {
            activity.getWindow().setStatusBarColor(color);
        } else if (sdk >= Build.VERSION_CODES.M) {
            // 窗口背景设为透明
            activity.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            activity.getWindow().setStatusBarColor(color);

            // With no content frame, the method stops after setting the colour.
            ViewGroup content = (ViewGroup) activity.getWindow().findViewById(android.R.id.content);
            if (content == null) return;
            View root = content.getChildAt(0);
            if (root != null) {
                // fitsSystemWindows on the first child of the content frame makes it take the
                // status bar inset as padding, and requestApplyInsets applies that now instead of
                // at the next inset pass.
                root.setFitsSystemWindows(true);
                ViewCompat.requestApplyInsets(root);
            }
        }
    }

    public static void setColorWithLightIcons(Activity activity, int color) {
        int sdk = android.os.Build.VERSION.SDK_INT;

        // setMiuiDarkIcons(false) clears LIGHT_STATUS_BAR, and the API 23+ branch below leaves it
        // out. So outside MIUI and Flyme the icons come out light.
        if (setMiuiDarkIcons(activity, false) || setMeizuDarkIcons(activity, false)) {
            activity.getWindow().setStatusBarColor(color);
        } else if (sdk >= Build.VERSION_CODES.M) {
            activity.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Replaces whatever setMiuiDarkIcons set and lays the window out full-screen, which is
            // why the fitsSystemWindows choice below matters for where content starts.
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
            activity.getWindow().setStatusBarColor(color);

            ViewGroup content = (ViewGroup) activity.getWindow().findViewById(android.R.id.content);
            View root = content.getChildAt(0);
            if (root != null) {
                // Matches on a lower-cased substring of Build.MANUFACTURER; for the four listed
                // values the root draws under the bar, and for all others it is inset below it.
                if (android.os.Build.MANUFACTURER.toLowerCase().contains("vivo") ||
                        android.os.Build.MANUFACTURER.toLowerCase().contains("oppo") ||
                        android.os.Build.MANUFACTURER.toLowerCase().contains("huawei") ||
                        android.os.Build.MANUFACTURER.toLowerCase().contains("honor")) {
                    root.setFitsSystemWindows(false);
                } else {
                    root.setFitsSystemWindows(true);
                }
                ViewCompat.requestApplyInsets(root);
            }
        }
    }



    public static void setDarkIconsColorFlag(Activity activity, int color){
        int sdk = android.os.Build.VERSION.SDK_INT;

        if (setMiuiDarkIcons(activity, true) || setMeizuDarkIcons(activity, true)) {
            activity.getWindow().setStatusBarColor(color);
        } else if (sdk >= Build.VERSION_CODES.M) {
            // LIGHT_STATUS_BAR is kept next to LAYOUT_STABLE, so on this branch the icons are dark.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            activity.getWindow().setStatusBarColor(color);
            View root = ((ViewGroup) activity.getWindow().findViewById(android.R.id.content)).getChildAt(0);
            if (root != null) {
                root.setFitsSystemWindows(true);
                ViewCompat.requestApplyInsets(root);
            }
        }

    }

    /**
     * 使得布局全屏（画面延展到状态栏背后），但依然显示状态栏（即状态栏不会自动隐藏）
     */
    public static void setLayoutFullScreen(Activity activity) {
        // Passes false, so StatusBarCompat is asked to keep the status bar background.
        setLayoutFullScreenHideBar(activity, false);
    }

    /**
     * @param hideStatusBarBackground 是否隐藏状态栏背景
     */
    public static void setLayoutFullScreenHideBar(Activity activity, boolean hideStatusBarBackground) {
        // LAYOUT_STABLE keeps insets fixed and LAYOUT_FULLSCREEN lets content draw behind the bar;
        // this call replaces any earlier flags such as LIGHT_STATUS_BAR.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );
        StatusBarCompat.setTranslucentStatusBar(activity, hideStatusBarBackground);
    }

}
