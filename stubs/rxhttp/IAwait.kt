// Stand-in for RxHttp's rxhttp.IAwait.
package rxhttp

interface IAwait<T> {
    suspend fun await(): T
}
