/*
 * Binds a promotional card. It loads the card's image, passes the remaining time to the shared
 * countdown manager, and hands the countdown text view and the row position to the listener. A tap
 * records an activity page view and then jumps through Router to the card's h5_url.
 */
package com.tellerel.core.adapters.home.holder

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.beans.Home648Bean
import com.tellerel.core.beans.JumperBean
import com.tellerel.core.databinding.AdvertBinding
import com.tellerel.core.helpers.ImageLoader
import com.tellerel.core.helpers.Router
import com.tellerel.core.manager.CountDownManager
import com.tellerel.core.manager.EventTracker
import app.download.BannerItemListener

class Home648ViewHolder(
    val binding: AdvertBinding,
) : RecyclerView.ViewHolder(binding.root) {

    private fun onItemClick(activity: Activity, data: Home648Bean, v: View) {
        // The page view is tracked before the jump starts.
        EventTracker.trackActivityPageview()
        Router.instance.jump(
            activity,
            2,
            JumperBean(h5Url = data.h5_url)
        )
    }

    fun bind(activity: Activity, home648Bean: Home648Bean, pos: Int, listener: BannerItemListener) {
        ImageLoader.load(binding.ivBeginner, home648Bean.img)
        // The countdown is kept in the manager rather than in this holder; the text view is given
        // to the listener only after the update.
        CountDownManager.getInstance().updateCountDown(home648Bean.last_time, false, false)
        listener.onTextBind(binding.tvCountTime, pos)

        binding.container.setOnClickListener { v ->
            onItemClick(activity, home648Bean, v)
        }
    }
}
