package rxhttp

/**
 * Suspending source of a T result that may be null, even for non-null T.
 */
interface Awaitable<T> {
    suspend fun await(): T?
}
