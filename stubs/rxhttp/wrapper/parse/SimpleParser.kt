// Stand-in for RxHttp's SimpleParser: a subclass names the reply type, gson reads the body into it.
package rxhttp.wrapper.parse

import com.google.gson.Gson
import okhttp3.Response
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

open class SimpleParser<T> protected constructor() : Parser<T> {
    private val type: Type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]

    override fun onParse(response: Response): T {
        if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
        return Gson().fromJson(response.body!!.charStream(), type)
    }
}
