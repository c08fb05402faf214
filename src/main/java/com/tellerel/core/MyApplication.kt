package com.tellerel.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.tellerel.core.manager.AppManager
import java.lang.ref.WeakReference

class MyApplication : Application() {
    /** Set on login and logout; read by the install queue and the screens. */
    val loginState = MutableLiveData<Boolean>()

    /** Whether the download service is bound. */
    val connectedState = MutableLiveData<Boolean>()

    private var topActivity: WeakReference<Activity>? = null

    fun getTopActivity(): Activity? = topActivity?.get()

    override fun onCreate() {
        super.onCreate()
        INSTANCE = this
        AppManager.getInstance().setApplication(this)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = track(activity)
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) = track(activity)
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {
                if (topActivity?.get() === activity) topActivity = null
            }
        })
    }

    private fun track(activity: Activity) {
        topActivity = WeakReference(activity)
        if (activity is AppCompatActivity) AppManager.getInstance().setActivity(activity)
    }

    class AppModel {
        val floatBallHidden = MutableLiveData(false)
    }

    companion object {
        lateinit var INSTANCE: MyApplication

        @get:JvmName("instance")
        val instance: MyApplication get() = INSTANCE

        val application: Application get() = INSTANCE

        val appContext: Context get() = INSTANCE.applicationContext

        val appModel = AppModel()

        fun getInstance(): MyApplication = INSTANCE

        fun getContext(): Context = INSTANCE.applicationContext
    }
}
