/*
 * Kotlin extensions over java.util.Optional that turn a present value into a one-element sequence,
 * list, set or collection entry. An empty Optional gives an empty result, a default or null.
 */
package app.optional

import java.util.Optional

@ExperimentalStdlibApi
@SinceKotlin("1.7")
fun <T> Optional<out T>.asSequence(): Sequence<T> = if (isPresent) sequenceOf(get()) else emptySequence()

@ExperimentalStdlibApi
@SinceKotlin("1.7")
fun <R, T : R> Optional<T>.getOrDefault(defaultValue: R) = getOrElse<R, T> { defaultValue }

@ExperimentalStdlibApi
@SinceKotlin("1.7")
inline fun <R, T : R> Optional<T>.getOrElse(defaultValue: () -> R): R {
    return if (isPresent) get() else defaultValue.invoke()
}

@ExperimentalStdlibApi
@SinceKotlin("1.7")
fun <T> Optional<T>.getOrNull(): T? {
    // orElse(null) yields the held value, or null when the Optional is empty.
    return orElse(null)
}

@ExperimentalStdlibApi
@SinceKotlin("1.7")
inline fun <T, C : MutableCollection<in T>> Optional<T>.toCollection(destination: C): C {
    if (isPresent) {
        destination.add(get())
    }
    return destination
}

@ExperimentalStdlibApi
@SinceKotlin("1.7")
inline fun <T> Optional<out T>.toList(): List<T> = if (isPresent) listOf(get()) else emptyList()

@ExperimentalStdlibApi
@SinceKotlin("1.7")
inline fun <T> Optional<out T>.toSet(): Set<T> = if (isPresent) setOf(get()) else emptySet()
