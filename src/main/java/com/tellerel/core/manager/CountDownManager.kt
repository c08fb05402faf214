/*
 * Runs one countdown in one-second steps and publishes each remaining time through a LiveData.
 * updateCountDown starts the timer, or cancels it when the time is used up or marked complete.
 * Every tick and the finish mutate the same CountDownBean and post it. While a timer runs, further
 * positive updates are ignored until it finishes or is cancelled.
 */
package com.tellerel.core.manager

import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import com.tellerel.core.beans.CountDownBean

class CountDownManager {

    private var timer: CountDownTimer? = null
    private val countDownLiveData = MutableLiveData<CountDownBean>()
    private val countDownBean = CountDownBean()

    fun getLiveData() = countDownLiveData

    fun updateCountDown(time: Long, isMillis: Boolean, complete: Boolean) {
            // A zero or negative time, or complete=true, cancels any running timer without posting
            // a final value.
            if (complete || time <= 0) {
                if (timer != null) {
                    timer!!.cancel()
                    timer = null
                }
            } else {
                // Seconds are turned into milliseconds. For example, time=5 with isMillis=false
                // gives 5000, which ticks at roughly 5000, 4000, 3000, 2000 and 1000 ms left
                // before onFinish.
                val realTime = if (isMillis) time else time * 1000 //剩余时间
                //开启倒计时
                if (timer == null) {
                    timer = object : CountDownTimer(realTime, 1000) {
                        override fun onTick(millisUntilFinished: Long) {
                            countDownBean.time = millisUntilFinished
                            countDownBean.outTime = false
                            // postValue can be called off the main thread. Because the same bean
                            // object is reused, observers read its current fields, and rapid posts
                            // may be merged into one.
                            getLiveData().postValue(countDownBean)
                        }

                        override fun onFinish() {
                            countDownBean.time = 0
                            countDownBean.outTime = true
                            getLiveData().postValue(countDownBean)

                            // Cleared so that a later positive time starts a new countdown.
                            timer = null
                        }
                    }
                    timer!!.start()
                }
            }
        }
    companion object {
        @get:JvmName("instance")
        val instance : CountDownManager by lazy {
            CountDownManager()
        }

        fun getInstance(): CountDownManager = instance
    }
}
