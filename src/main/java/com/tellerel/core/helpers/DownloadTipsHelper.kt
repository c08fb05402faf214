/*
 * Runs a repeating timer in the given scope. start() launches a loop that waits INTERVAL_MS and
 * then calls the current onTick. reset() restarts only a running timer, and stop() cancels it.
 */
package com.tellerel.core.helpers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Ticks every few seconds in [scope] while started; reset() starts the wait over. */
class DownloadTipsHelper(private val scope: CoroutineScope) {
    private var onTick: (() -> Unit)? = null
    private var job: Job? = null

    fun setOnTick(tick: () -> Unit) {
        onTick = tick
    }

    fun start() {
        // Cancelling first keeps only one loop running.
        job?.cancel()
        job = scope.launch {
            while (true) {
                delay(INTERVAL_MS)
                // Read on each tick, so setOnTick works before or after start().
                onTick?.invoke()
            }
        }
    }

    fun reset() {
        if (job != null) start()
    }

    fun stop() {
        job?.cancel()
        job = null
    }

    private companion object {
        const val INTERVAL_MS = 3000L
    }
}
