/*
 * Binds each DownTaskBean to a download-manager row, whose download button runs from a
 * GameDetailV4 built from the bean. Two adapter-wide ObservableFields, edit mode and select-all,
 * are handed to every row binding, so setSelectMode and toggleSelectAll reach all bound rows
 * without a rebind. Button events go to the DownloadActionListener or to the long-click callback.
 * A long press reports the row and highlights it, and a tap opens the game's detail page.
 */
package com.tellerel.core.adapters

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableField

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.tellerel.core.R
import com.tellerel.core.beans.DownTaskBean
import com.tellerel.core.beans.GameDetailV4
import com.tellerel.core.databinding.ItemDownloadManagerBinding
import com.tellerel.core.manager.AppManager
import com.tellerel.core.utils.toGameDetail

import app.download.DownloadActionListener
import app.download.GameDownloadStateListener
import app.enums.PanelType

class DownloadTaskAdapter(
    dataList: ArrayList<DownTaskBean>,
    private val activity: AppCompatActivity,
    private val downClickListener: DownloadActionListener? = null,
    private val longClickListener: ((DownTaskBean, Int, Boolean) -> Unit)? = null,
) : BaseQuickAdapter<DownTaskBean, BaseDataBindingHolder<ItemDownloadManagerBinding>>(R.layout.item_download_manager, dataList) {
    private val selectMode = ObservableField(false)  //  编辑状态下显示checkbox
    private val selectAll = ObservableField(false) //现在是否是 全选 状态

    fun getActivity(): AppCompatActivity {
        return activity
    }


    fun setSelectMode(select: Boolean) {
        selectMode.set(select)
    }

    /**
     * A null value counts as not selected, so the toggle sets true; otherwise it flips the current
     * value.
     */
    fun toggleSelectAll() {
        selectAll.get()?.let {
            this.selectAll.set(!it)
        } ?: selectAll.set(true)
    }

    override fun convert(holder: BaseDataBindingHolder<ItemDownloadManagerBinding>, item: DownTaskBean) {
        val binding = holder.dataBinding ?: return
        // downingStatus
        if (item.state == 7 || item.state == 3) {
            item.downingStatus.set(item.state)
        }
        binding.item = item
        binding.speed = item.speed
        binding.downLoadTime = item.downLoadTime
        binding.downloadingStatus = item.downingStatus
        // The shared fields are passed as objects, not values, so later set calls reach this row's
        // layout.
        binding.selectMode = selectMode
        binding.netWorkError = item.netWorkError
        binding.selectAll = selectAll

        val gameDetail = GameDetailV4().apply {
            name = item.name
            aurl = item.url
            android_package = item.packageName
            icon = item.icon
            size = item.size
            // download_status is fixed at 1 for every row, whatever the bean's own state.
            download_status = 1
        } // 传入 game
        binding.downloadButton.setCardCornerRadius(
            ContextCompat.getDrawable(
                AppManager.getInstance().getApplication(), R.drawable.download_btn_r20
            )
        )
        binding.downloadButton.bind(item.gameId, gameDetail, 1, PanelType.downingManager.value, activity)
        binding.downloadButton.setRadius(12f)
        // A new listener is made on each bind and captures the item passed to that bind.
        binding.downloadButton.setStateListener(object : GameDownloadStateListener {
            override fun onWaiting(detail: GameDetailV4?, index: Int, progress: Float) {
                // Passes the event's index and progress along with this row's bean.
                downClickListener?.clickDownLoad(index, detail, item, progress)
            }

            override fun onStart(detail: GameDetailV4?, index: Int, progress: Float) {
            }

            override fun onResumed(detail: GameDetailV4?, index: Int, progress: Float) {
            }

            override fun onCancelled(detail: GameDetailV4?, index: Int, progress: Float) {
            }

            override fun onDownloading(detail: GameDetailV4?, index: Int, progress: Float) {
            }

            override fun onPaused(detail: GameDetailV4?, index: Int, progress: Float) {
            }

            override fun onCompleted(detail: GameDetailV4?, index: Int, progress: Float) {
            }

            override fun onFailed(detail: GameDetailV4?, index: Int, progress: Float) {
            }

            override fun onInstalling(detail: GameDetailV4?, index: Int, progress: Float) {
            }

            override fun onInstalled(detail: GameDetailV4?, index: Int, progress: Float) {
                downClickListener?.startDowning(index, detail, item)
            }

            override fun onUpdated(detail: GameDetailV4?, index: Int, progress: Float) {
                // Reports the bean at its current adapter position with true, while a long press
                // uses the same callback with false.
                longClickListener?.invoke(item, getItemPosition(item), true)
            }

            override fun onProgress(detail: GameDetailV4?, index: Int, progress: Float) {
            }

            override fun onStateChanged(detail: GameDetailV4?, index: Int, progress: Float) {

            }

            override fun onDeleted(detail: GameDetailV4?, index: Int, progress: Float) {
            }
        })
        // A recycled row drops the highlight a long press gave it.
        binding.layout.background = null
        // Runs the callback before highlighting the row. Returning true consumes the press, so the
        // click listener does not also fire.
        binding.root.setOnLongClickListener {
            longClickListener?.invoke(item, getItemPosition(item), false)
            binding.layout.setBackgroundResource(R.drawable.bg_f7f8fa_r8)
            return@setOnLongClickListener true
        }
        binding.root.setOnClickListener {
            activity.toGameDetail(item.gameId)
        }


        // Applies the new values at once, so a recycled row does not briefly show the previous
        // item's data.
        binding.executePendingBindings()
    }
}
