/*
 * Base activity for data-binding screens. onCreate inflates the layout from getLayoutId into
 * mBinding, registers with the EventBus and sets immersive status bar mode. It then calls initView
 * followed by initData, so subclasses build their views before loading data. onDestroy unregisters
 * from the EventBus and releases all GSY video players.
 */
package com.tellerel.core.activities

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.elvonex.atools.util.StatusBarUtils
import com.tellerel.core.utils.ImmersiveHelper
import com.shuyu.gsyvideoplayer.GSYVideoManager
import me.jessyan.autosize.AutoSizeCompat
import org.simple.eventbus.EventBus

abstract class NewBaseActivity<T : ViewDataBinding> : AppCompatActivity() {
    lateinit var mBinding: T

    /**
     * On every call this resets the configuration to defaults and applies the AndroidAutoSize
     * global density. Only on the main thread does it also scale to a design size of 375, by width
     * in portrait and by height otherwise. Any exception or error leaves the resources returned as
     * they stand.
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        try {
            val config = Configuration()
            config.setToDefaults()
            resources?.updateConfiguration(config, resources.displayMetrics)
            AutoSizeCompat.autoConvertDensityOfGlobal(resources)
            if (Looper.myLooper() != Looper.getMainLooper()) {
                return resources
            }
            AutoSizeCompat.autoConvertDensity(
                resources,
                375f,
                resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
            )
        } catch (e: Exception) {
            return resources
        } catch (e: Throwable) {
        }
        return resources
    }

    abstract fun initView()

    abstract fun initData()

    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mBinding is lateinit and can only be used from here on.
        mBinding = DataBindingUtil.setContentView<T>(this, getLayoutId())
        EventBus.getDefault().register(this)
        if (isImmersive()) {
            StatusBarUtils.setImmersive(this, true)
        } else {
            StatusBarUtils.setImmersive(this, false)
        }
        ImmersiveHelper.instance()?.setup(window.decorView)
        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        GSYVideoManager.releaseAllVideos()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * 是否需要要沉浸状态栏，默认需要
     */
    override fun isImmersive(): Boolean {
        return true
    }
}
