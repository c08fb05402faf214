/*
 * Switches a window to draw its own status bar background and then colours it, either directly or
 * through a CollapsingToolbarLayout. Each path clears the translucent-status flag and sets
 * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS first, since the window's status bar colour is ignored
 * otherwise. setTranslucentStatusBar also lays content out under the bar, so the app-bar helpers
 * then make their layouts fit system windows. The title variant builds on the plain app-bar
 * helper.
 */
package com.tellerel.core.utils.eye;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class StatusBarCompat {
    /** Scrim drawn behind the bar when its background is kept. */
    private static final int TRANSLUCENT_SCRIM = 0x40000000;

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /** The app bar reaches under the status bar; the collapsing layout paints the bar's colour. */
    public static void setAppBarStatusBarColor(Activity activity, AppBarLayout appBarLayout, CollapsingToolbarLayout toolbarLayout, Toolbar toolbar, int statusBarColor) {
        setTranslucentStatusBar(activity, true);
        // Fitting system windows makes these layouts take the status bar inset, so the toolbar
        // does not sit under the bar.
        appBarLayout.setFitsSystemWindows(true);
        toolbarLayout.setFitsSystemWindows(true);
        toolbarLayout.setStatusBarScrimColor(statusBarColor);
    }

    /** As setAppBarStatusBarColor, and the collapsed toolbar with its title takes the same colour. */
    public static void setAppBarStatusBarColorWithTitle(Activity activity, AppBarLayout appBarLayout, CollapsingToolbarLayout toolbarLayout, Toolbar toolbar, int statusBarColor) {
        setAppBarStatusBarColor(activity, appBarLayout, toolbarLayout, toolbar, statusBarColor);
        toolbarLayout.setContentScrimColor(statusBarColor);
    }

    public static void setTranslucentStatusBar(Activity activity, boolean hideStatusBarBackground) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        // ORed into the current flags so other system UI flags stay; LAYOUT_FULLSCREEN puts
        // content under the status bar, and LAYOUT_STABLE keeps insets steady as bars show and
        // hide.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(hideStatusBarBackground ? Color.TRANSPARENT : TRANSLUCENT_SCRIM);
    }
}
