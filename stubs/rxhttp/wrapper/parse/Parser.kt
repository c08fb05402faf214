// Stand-in for RxHttp's rxhttp.wrapper.parse.Parser.
package rxhttp.wrapper.parse

import okhttp3.Response

interface Parser<T> {
    fun onParse(response: Response): T
}
