/*
 * Mirrors a lifecycle owner's foreground state into a LiveData that the caller supplies, and logs
 * every lifecycle event under one tag. Only resume and stop change the value. postValue hands the
 * value to the main thread, so values posted in quick succession before delivery may collapse into
 * the last one.
 */
package com.tellerel.core.listeners

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

import com.tellerel.core.utils.LogUtils2

// Posts true to resumeStatus on resume and false on stop
class AppObserver(val resumeStatus: MutableLiveData<Boolean>) : LifecycleObserver {
    companion object {
        private const val TAG = "---AppObserver---"
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        LogUtils2.log(TAG, "Lifecycle.Event.ON_CREATE")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        LogUtils2.log(TAG, "Lifecycle.Event.ON_START")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        LogUtils2.log(TAG, "Lifecycle.Event.ON_RESUME")
        // Set on resume, not on start, so true means the owner is interactive.
        resumeStatus.postValue(true)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        LogUtils2.log(TAG, "Lifecycle.Event.ON_PAUSE")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        LogUtils2.log(TAG, "Lifecycle.Event.ON_STOP")
        // Reset on stop, not on pause, so a paused but still visible owner keeps reading true.
        resumeStatus.postValue(false)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        LogUtils2.log(TAG, "Lifecycle.Event.ON_DESTROY")
    }
}
