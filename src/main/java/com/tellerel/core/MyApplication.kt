/*
 * The process-wide Application, stored in the companion's INSTANCE as the first step of onCreate,
 * which then starts the app-wide pieces: AppManager, the first-start flag, a foreground observer
 * feeding the foreground LiveData, an internet network callback, LitePal, OkDownload's context and
 * the download window. It also follows the most recently created or resumed activity through a
 * weak reference and hands AppCompat activities to AppManager. Every companion accessor reads
 * INSTANCE, so none of them may be used before onCreate has run.
 */
package com.tellerel.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import app.download.NetworkStateCallback
import com.liulishuo.okdownload.OkDownloadProvider
import com.tellerel.core.helpers.DownloadWindowHelper
import com.tellerel.core.listeners.AppObserver
import com.tellerel.core.manager.AppManager
import com.tellerel.core.utils.SpUtils
import java.lang.ref.WeakReference
import org.litepal.LitePal

class MyApplication : Application() {
    /** Set on login and logout; read by the install queue and the screens. */
    val loginState = MutableLiveData<Boolean>()

    /** Whether the download service is bound. */
    val connectedState = MutableLiveData<Boolean>()

    /** Whether the app is in the foreground: true on resume, false on stop (AppObserver). */
    val foreground = MutableLiveData<Boolean>()

    /**
     * Weak, so a finished activity can still be garbage-collected while it is referenced here.
     */
    private var topActivity: WeakReference<Activity>? = null

    fun getTopActivity(): Activity? = topActivity?.get()

    override fun onCreate() {
        super.onCreate()
        // Set before any other step, so code reached from those steps can already use the
        // companion accessors.
        INSTANCE = this
        AppManager.getInstance().setApplication(this)
        // -1 is the default for an absent key, so the flag is written only on the first start and
        // never changed here afterwards.
        if (SpUtils.getInt(FIRST_OPEN_APP_KEY, -1) == -1) SpUtils.put(FIRST_OPEN_APP_KEY, 1)
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppObserver(foreground))
        (getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager).registerNetworkCallback(
            NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(), NetworkStateCallback()
        )
        LitePal.initialize(this)
        // What OkDownload's own provider does; no manifest merger adds that provider to this build.
        OkDownloadProvider.context = this
        DownloadWindowHelper.initDownloadWindow(this)
        // Create and resume both make an activity the top one, so returning to an activity below
        // makes it the top again.
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = track(activity)
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) = track(activity)
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {
                // Cleared only when the destroyed activity is the tracked one, so destroying an
                // older activity leaves a newer top in place.
                if (topActivity?.get() === activity) topActivity = null
            }
        })
    }

    private fun track(activity: Activity) {
        topActivity = WeakReference(activity)
        if (activity is AppCompatActivity) AppManager.getInstance().setActivity(activity)
    }

    class AppModel {
        /**
         * Starts false; the companion creates one AppModel that the whole process shares.
         */
        val floatBallHidden = MutableLiveData(false)
    }

    companion object {
        /** Set on the first start; the device info (StatsReporter) is built only once it is. */
        private const val FIRST_OPEN_APP_KEY = "first_open_app_key"

        /**
         * Reading it before onCreate has assigned it throws.
         */
        lateinit var INSTANCE: MyApplication

        /**
         * Without the JvmName, the getter's JVM name would be getInstance and would clash with the
         * function of the same name below.
         */
        @get:JvmName("instance")
        val instance: MyApplication get() = INSTANCE

        val application: Application get() = INSTANCE

        val appContext: Context get() = INSTANCE.applicationContext

        val appModel = AppModel()

        fun getInstance(): MyApplication = INSTANCE

        fun getContext(): Context = INSTANCE.applicationContext
    }
}
