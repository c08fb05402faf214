/*
 * Holds process-wide references for other code: the current activity, the application, and on/off
 * switching of the floating window through FloatWindowController. All three companion accessors
 * return the same lazily created instance. setApplication must run before getApplication or
 * getContext, which otherwise throw NullPointerException.
 */
package com.tellerel.core.manager

import android.app.Application
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.tellerel.core.window.FloatWindowController
import java.lang.ref.WeakReference

/**
 * 应用管理器
 * 统一管理Activity、Application等上下文
 */
class AppManager private constructor() {
    /**
     * Held weakly so a finished activity can be garbage-collected, after which getActivity returns
     * null.
     */
    private var activityRef: WeakReference<AppCompatActivity>? = null
    private var application: Application? = null
    
    fun setActivity(activity: AppCompatActivity) {
        activityRef = WeakReference(activity)
    }
    
    fun getActivity(): AppCompatActivity? = activityRef?.get()
    
    fun setApplication(application: Application) {
        this.application = application
    }
    
    fun getApplication(): Application = application!!
    
    fun getContext(): Context = application!!.applicationContext
    
    /**
     * 浮窗管理
     */
    fun showFloatWindow() {
        // The window is enabled before show is called, and hideFloatWindow reverses that order by
        // hiding before disabling.
        FloatWindowController.getInstance().setEnabled(true)
        FloatWindowController.getInstance().show()
    }
    
    fun hideFloatWindow() {
        FloatWindowController.getInstance().hide()
        FloatWindowController.getInstance().setEnabled(false)
    }
    
    fun destroyFloatWindow() {
        FloatWindowController.getInstance().destroy()
    }
    
    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls still create a single
         * AppManager.
         */
        private val lazyInstance = lazy { AppManager() }
        
        fun getInstance(): AppManager = lazyInstance.value

        fun getLazyInstance(): AppManager = lazyInstance.value

        @get:JvmName("instance")
        val instance: AppManager get() = lazyInstance.value
    }
}
