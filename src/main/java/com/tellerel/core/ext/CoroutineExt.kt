package com.tellerel.core.ext

import com.tellerel.core.utils.CoroutineHelper
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * 通过 CoroutineHelper 执行 [io] 并返回其结果
 */
public suspend fun <T> Any.runInIoContext(io: () -> T): T {
    // Suspends until the helper finishes running io, then returns the block's value.
    return CoroutineHelper.helper.runInIo(io)
}

/**
 * 启动协程并在指定上下文中执行
 */
fun Any.launchInContext(
    context: CoroutineContext = Dispatchers.Main,
    job: suspend CoroutineScope.() -> Unit
) {
    // Defaults to Dispatchers.Main, since callers touch views in it; launchWithJob defaults to Dispatchers.Default.
    CoroutineHelper.helper.launchIn(context) { job(this) }
}

/**
 * 启动协程并在指定上下文中执行，同时把协程的 Job 交给 [job]
 */
fun Any.launchWithJob(
    context: CoroutineContext = Dispatchers.Default,
    job: suspend CoroutineScope.(Job) -> Unit
) {
    // The Job passed in by the helper goes to job as its argument, with the scope as receiver.
    CoroutineHelper.helper.launchIn(context) { currentJob ->
        job(this, currentJob)
    }
}
