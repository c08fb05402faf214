/*
 * Binds a row for a game being downloaded and wires its compact download button. A minimal
 * GameDetailV4 is assembled from the row's data and passed to bindGame. The button's corner, text
 * and progress styling are then applied. Tapping the row opens the game by its id.
 */
package com.tellerel.core.adapters.viewHolder

import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.R
import com.tellerel.core.beans.GameDetailV4
import com.tellerel.core.beans.UserPlayingGameVo
import com.tellerel.core.databinding.ItemDownloadingGameBinding
import com.tellerel.core.manager.AppManager
import com.tellerel.core.utils.LoginUtils
import com.tellerel.core.views.download.CompactDownloadStyle

class DownloadingGameViewHolder(val binding: ItemDownloadingGameBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(dataBean: UserPlayingGameVo, position: Int, activity: FragmentActivity) {
        binding.dataBean = dataBean
        // The divider appears on every row except the first, at position 0.
        binding.showDivider = position != 0

        // Minimal game detail carrying what the download button needs
        val gameDetailV4Vo = GameDetailV4()
        // Only the name, download URL, package, icon and size are copied. Every other field keeps
        // whatever default GameDetailV4 gives it.
        gameDetailV4Vo.name = dataBean.name
        gameDetailV4Vo.aurl = dataBean.downUrl
        gameDetailV4Vo.android_package = dataBean.packageName
        gameDetailV4Vo.icon = dataBean.icon
        gameDetailV4Vo.size = dataBean.size
        gameDetailV4Vo.download_status = 1

        val downloadButton = binding.downloadButton
        // The drawable is resolved from the application-wide context held by AppManager, not from
        // the row's own context.
        val drawable = ContextCompat.getDrawable(AppManager.getInstance().getContext(), R.drawable.download_btn_r20)
        downloadButton.setCardCornerRadius(drawable)
        downloadButton.bindGame(
            dataBean.id,
            gameDetailV4Vo,
            1,
            activity,
            CompactDownloadStyle()
        )
        downloadButton.setBoldText(false)
        downloadButton.setTextSizeSp(14f)
        downloadButton.setProgressDrawable(R.drawable.bg_mine_down_load_progress)
        downloadButton.setDownLoadTvStyle(true)

        // A row tap passes the activity and the game id to LoginUtils.openGame.
        binding.root.setOnClickListener {
            openGame(activity, dataBean, it)
        }
    }

    private fun openGame(activity: FragmentActivity, dataBean: UserPlayingGameVo, view: View) {
        LoginUtils.openGame(activity, dataBean.id)
    }
}
