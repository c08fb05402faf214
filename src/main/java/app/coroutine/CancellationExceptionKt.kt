/*
 * Builds cancellation exceptions from a message and a cause, or from a cause alone, and provides
 * an empty function.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import java.util.concurrent.CancellationException
import kotlin.SinceKotlin
import kotlin.internal.InlineOnly

@SinceKotlin("1.4")
@InlineOnly
@Suppress("NOTHING_TO_INLINE")
private inline fun CancellationException(message: String?, cause: Throwable?): CancellationException {
    // The one-argument constructor sets only the message, so initCause attaches the cause
    // afterwards.
    return CancellationException(message).apply { initCause(cause) }
}

@SinceKotlin("1.4")
@InlineOnly
@Suppress("NOTHING_TO_INLINE")
private inline fun CancellationException(cause: Throwable?): CancellationException {
    // A null cause gives a null message and a null cause.
    return CancellationException(cause?.toString()).apply { initCause(cause) }
}

@SinceKotlin("1.4")
public fun noOp() {}
