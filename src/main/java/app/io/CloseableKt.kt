/*
 * Runs a block on an AutoCloseable through use, then closes it via closeFinally, which keeps the
 * block's exception as the primary one.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.io

import kotlin.PublishedApi
import kotlin.SinceKotlin
import kotlin.internal.InlineOnly

@PublishedApi
@SinceKotlin("1.2")
internal fun closeFinally(closeable: AutoCloseable?, cause: Throwable?): Unit = when {
    closeable == null -> {}
    cause == null -> closeable.close()
    else -> try {
        closeable.close()
    } catch (closeException: Throwable) {
        // A close failure after a block failure is attached as suppressed, so the block's
        // exception is the one rethrown.
        cause.addSuppressed(closeException)
    }
}

// Runs the block on this resource and closes it afterwards, also when the block throws
@SinceKotlin("1.2")
@InlineOnly
inline fun <T : AutoCloseable?, R> T.use(block: (T) -> R): R {
    var exception: Throwable? = null
    try {
        return block(this)
    } catch (e: Throwable) {
        exception = e
        throw e
    } finally {
        closeFinally(this, exception)
    }
}
