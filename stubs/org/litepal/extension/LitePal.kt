// Stand-in for LitePal's Kotlin extensions (org.litepal.extension): only the members this app calls.
package org.litepal.extension

import org.litepal.LitePal

inline fun <reified T> LitePal.findAll(): List<T> = findAll(T::class.java)
