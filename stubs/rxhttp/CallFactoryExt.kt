// Stand-in for RxHttp's toParser extension: the request runs on okhttp, the parser reads the reply.
package rxhttp

import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.parse.Parser
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

fun <T> RxHttp.toParser(parser: Parser<T>): IAwait<T> = object : IAwait<T> {
    override suspend fun await(): T = suspendCancellableCoroutine { cont ->
        val call = RxHttp.client.newCall(buildRequest())
        cont.invokeOnCancellation { call.cancel() }
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = cont.resumeWithException(e)

            override fun onResponse(call: Call, response: Response) {
                runCatching { response.use { parser.onParse(it) } }
                    .onSuccess { cont.resume(it) }.onFailure { cont.resumeWithException(it) }
            }
        })
    }
}
