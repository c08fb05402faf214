// Stand-in for RxHttp's generated RxHttp class (rxhttp 2.6.1): form requests handed to okhttp.
package rxhttp.wrapper.param

import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

class RxHttp private constructor(private val url: String) {
    private val params = linkedMapOf<String, Any?>()

    fun add(key: String, value: Any?): RxHttp = apply { params[key] = value }

    fun addAll(map: Map<String, *>): RxHttp = apply { params.putAll(map) }

    fun buildRequest(): Request {
        val httpUrl = backendUrl(url).toHttpUrl()
        val form = FormBody.Builder()
        params.filterValues { it != null }.forEach { (k, v) -> form.add(k, v.toString()) }
        return Request.Builder().url(httpUrl).post(form.build()).build()
    }

    companion object {
        @JvmStatic
        val client: OkHttpClient by lazy { OkHttpClient() }

        @JvmStatic
        fun postForm(url: String) = RxHttp(url)

        /** With system property wehayoo.api or env WEHAYOO_API set (a base URL), requests go to that host. */
        private fun backendUrl(url: String): String {
            val api = System.getProperty("wehayoo.api") ?: System.getenv("WEHAYOO_API") ?: return url
            val base = api.toHttpUrl()
            return url.toHttpUrl().newBuilder().scheme(base.scheme).host(base.host).port(base.port).build().toString()
        }
    }
}
