/*
 * Null-tolerant string checks, http(s) URL detection, query-string splitting and lenient int
 * parsing; a null input is accepted by each and does not throw.
 */
package com.tellerel.core.utils

import android.net.Uri
import android.webkit.URLUtil

object StringUtils {
    @JvmStatic
    fun isEmpty(s: CharSequence?): Boolean = s.isNullOrEmpty()

    @JvmStatic
    fun isNotEmpty(s: CharSequence?): Boolean = !s.isNullOrEmpty()

    @JvmStatic
    fun isNotBlank(s: CharSequence?): Boolean = !s.isNullOrBlank()

    /** True for an http(s) address. */
    @JvmStatic
    fun isValidUrl(url: String?): Boolean = !url.isNullOrEmpty() && URLUtil.isNetworkUrl(url)

    @JvmStatic
    fun parseQueryParams(url: String?): Map<String, String> {
        if (url.isNullOrEmpty()) return emptyMap()
        val uri = Uri.parse(url)
        // Uri cannot list query names of an opaque URI such as mailto:a@b, so these get an empty
        // map instead.
        if (uri.isOpaque) return emptyMap()
        // getQueryParameter gives the first value, so a repeated name keeps only that one:
        // ?a=1&a=2&b= gives {a=1, b=""}.
        return uri.queryParameterNames.associateWith { uri.getQueryParameter(it).orEmpty() }
    }

    /** -1 when the text is not a number. */
    @JvmStatic
    fun parseInt(s: String?): Int = s?.trim()?.toIntOrNull() ?: -1

    @JvmStatic
    fun isInvalidPath(path: String?): Boolean = path.isNullOrEmpty()
}
