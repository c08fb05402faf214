// Stand-in for Anko commons (org.jetbrains.anko, not served by any registry): dp to pixels.
package org.jetbrains.anko

import android.content.Context

fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()
