// Stand-in for rxLife-Coroutine's RxLifeScope: launches on the main thread; a failure is printed.
package com.rxlife.coroutine

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class RxLifeScope {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main +
            CoroutineExceptionHandler { _, e -> e.printStackTrace() })

    fun launch(block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)
}
