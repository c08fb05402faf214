/*
 * Receives banner events: a Renqi item clicked, a TextView to fill for a position, and a possibly
 * null banner once ready.
 */
package app.download

import android.widget.TextView
import com.tellerel.core.beans.Renqi
import com.zhpan.bannerview.BannerViewPager

interface BannerItemListener {
    fun onRenqiClick(renqi: Renqi)
    fun onTextBind(textView: TextView, position: Int)
    fun onBannerReady(banner: BannerViewPager<*>?)
}
