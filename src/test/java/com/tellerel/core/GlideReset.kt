package com.tellerel.core

import com.bumptech.glide.Glide
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/** Each test gets a fresh Glide: its singleton would otherwise keep the previous test's application. */
class GlideReset : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() = Glide.tearDown()
}
