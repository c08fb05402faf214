/*
 * A lazily created singleton that holds one scope with a SupervisorJob and no dispatcher. It also
 * provides a helper that runs a blocking block on Dispatchers.IO and returns its result.
 */
package com.tellerel.core.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/** App-wide scope: one failed job does not cancel the others. */
class CoroutineHelper private constructor() {
    private val scope = CoroutineScope(SupervisorJob())

    suspend fun <T> runInIo(io: () -> T): T = withContext(Dispatchers.IO) { io() }

    /**
     * When [context] has no dispatcher, the block runs on Dispatchers.Default. The block receives
     * its own Job, taken from its coroutine context.
     */
    fun launchIn(context: CoroutineContext, block: suspend CoroutineScope.(Job) -> Unit): Job =
        scope.launch(context) { block(coroutineContext[Job]!!) }

    companion object {
        val helper by lazy { CoroutineHelper() }
    }
}
