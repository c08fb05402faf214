package com.tellerel.core

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import rxhttp.wrapper.param.RxHttp
import java.util.concurrent.CountDownLatch

/**
 * Before each test, waits until the requests that an earlier test left in flight are answered: their
 * answers then wait on the main looper, which Robolectric resets next, so none reaches this test's screens.
 */
class AwaitInFlightRequests : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        val dispatcher = RxHttp.client.dispatcher
        val idle = CountDownLatch(1)
        dispatcher.idleCallback = Runnable { idle.countDown() }
        if (dispatcher.runningCallsCount() > 0) idle.await()
    }
}
