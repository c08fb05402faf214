/*
 * Inflates a layout with this group's layout params but without attaching it, leaving insertion to
 * the caller.
 */
package view.ext

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

//将xml转为view
fun ViewGroup.inflate(@LayoutRes layoutResId: Int): View {
    val layoutInflater = LayoutInflater.from(context)
    return layoutInflater.inflate(layoutResId, this, false)
}
