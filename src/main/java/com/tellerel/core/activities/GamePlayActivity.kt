/*
 * Shows a paged list of game tasks with pull-to-refresh and load-more, and a status button on each
 * task that the user can act on. initViews requests the first page and wires the refresh,
 * load-more and click listeners. The page counter is shared by all three request paths, and each
 * response either replaces or appends the adapter's list, then stops load-more once page reaches
 * the response's max_p. Tapping a row opens GameTaskDialog, while tapping the status button sends
 * the request that matches the item's status, edits the item in place and redraws its row through
 * convert.
 */
package com.tellerel.core.activities

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.tellerel.core.R
import com.tellerel.core.beans.GameTaskBean
import com.tellerel.core.databinding.ItemGametaskBinding
import com.tellerel.core.dialog.GameTaskDialog
import com.tellerel.core.impls.GameTaskRepository
import com.tellerel.core.utils.LoginUtils

class GamePlayActivity : AppCompatActivity() {

    private lateinit var db: com.tellerel.core.databinding.ActivityGamePlayBinding
    private val adapter = GameTaskAdapter()
    /**
     * Last page requested. It starts at 1, refresh resets it, loadMore raises it before its
     * request, and every callback compares it with max_p. With max_p = 3, the first load-more
     * takes it to 2 and the second to 3, and that response ends load-more.
     */
    private var page = 1

    private fun initViews() {
        db.recyclerView.layoutManager = LinearLayoutManager(this)
        db.recyclerView.adapter = adapter
        adapter.setEmptyView(R.layout.empty)
        // Refresh clears the spinner on every response, a null one included, but a null result
        // leaves the list and the load-more state as they were.
        db.swipe.setOnRefreshListener {
            page = 1
            GameTaskRepository.instance.loadTasks(page) { it ->
                db.swipe.isRefreshing = false
                it?.let {
                    adapter.setList(it.data)
                    this@GamePlayActivity.adapter.loadMoreModule.loadMoreComplete()
                    if (page >= it.max_p) {
                        // With true, the load-more footer is hidden rather than shown as an end
                        // marker.
                        this@GamePlayActivity.adapter.loadMoreModule.loadMoreEnd(true)
                    }
                }
            }
        }

        // The first page is requested here without the spinner. It passes the literal 1 but
        // compares against page, which is still 1 at this point.
        GameTaskRepository.instance.loadTasks(1) { it ->
            it?.let {
                adapter.setList(it.data)
                this@GamePlayActivity.adapter.loadMoreModule.loadMoreComplete()
                if (page >= it.max_p) {
                    this@GamePlayActivity.adapter.loadMoreModule.loadMoreEnd(true)
                }
            }
        }

        adapter.loadMoreModule.setOnLoadMoreListener {
            loadMore()
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }
        adapter.setOnItemChildClickListener { adapter, view, position ->
            onItemChildClick(adapter, view, position)
        }
    }

    private fun loadMore() {
        // page moves forward before the request, so the callback compares the page it just
        // received with max_p.
        page++
        GameTaskRepository.instance.loadTasks(page) { it ->
            it?.let {
                adapter.addData(it.data)
                this@GamePlayActivity.adapter.loadMoreModule.loadMoreComplete()
                if (page >= it.max_p) {
                    this@GamePlayActivity.adapter.loadMoreModule.loadMoreEnd(true)
                }
            }
        }
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        GameTaskDialog.show(this, adapter.data[position] as GameTaskBean)
    }

    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // GameTaskAdapter registers only tvStatus as a child click view, so that is the only id
        // that reaches this branch.
        when (view.id) {
            R.id.tvStatus -> {
                val item = adapter.data[position] as GameTaskBean
                // Status 0 becomes 1 in the callback of updateTaskStatus, and status 2 becomes 3
                // in the callback of claimReward. Each edits the bean in place and redraws only
                // that row. Nothing here moves a task from 1 to 2, and convert disables the button
                // for statuses 1 and 3.
                when (item.status) {
                    0 -> GameTaskRepository.instance.updateTaskStatus(item.id) {
                        item.status = 1
                        adapter.notifyItemChanged(position)
                    }
                    1 -> GameTaskRepository.instance.updateTaskStatus(item.id) { }
                    2 -> GameTaskRepository.instance.claimReward(item.id) {
                        item.status = 3
                        adapter.notifyItemChanged(position)
                    }
                    3 -> LoginUtils.showToast("您已领取过奖励")
                }
            }
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        db = com.tellerel.core.databinding.ActivityGamePlayBinding.inflate(layoutInflater)
        setContentView(db.root)
        db.back.setOnClickListener {
            onBackClick(it)
        }
        initViews()
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, GamePlayActivity::class.java))
        }
    }

    /**
     * Binds GameTaskBean rows to item_gametask through data binding. Mixing in LoadMoreModule
     * supplies the loadMoreModule that the activity drives.
     */
    private class GameTaskAdapter : BaseQuickAdapter<GameTaskBean, BaseDataBindingHolder<ItemGametaskBinding>>(
        R.layout.item_gametask
    ), LoadMoreModule {

        init {
            // Without this registration, taps on the status button would not reach
            // setOnItemChildClickListener.
            addChildClickViewIds(R.id.tvStatus)
        }

        override fun convert(
            holder: BaseDataBindingHolder<ItemGametaskBinding>,
            item: GameTaskBean
        ) {
            holder.dataBinding?.let { binding ->
                binding.item = item

                // Each of the statuses 0 to 3 sets its own label, text color, background and
                // enabled state. Any other value leaves the button as a recycled holder last drew
                // it.
                when (item.status) {
                    0 -> {
                        binding.tvStatus.text = "报名"
                        binding.tvStatus.setTextColor(Color.parseColor("#FF7D1F"))
                        binding.tvStatus.setBackgroundResource(R.drawable.bg_14dp_gametask_baoming)
                        binding.tvStatus.isEnabled = true
                    }
                    1 -> {
                        binding.tvStatus.text = "进行中"
                        binding.tvStatus.setTextColor(Color.parseColor("#CCCCCC"))
                        binding.tvStatus.setBackgroundResource(R.drawable.bg_14dp_daily_yes)
                        binding.tvStatus.isEnabled = false
                    }
                    2 -> {
                        binding.tvStatus.text = "领奖"
                        binding.tvStatus.setTextColor(Color.parseColor("#29C571"))
                        binding.tvStatus.setBackgroundResource(R.drawable.bg_14dp_gametask_lingjiang)
                        binding.tvStatus.isEnabled = true
                    }
                    3 -> {
                        binding.tvStatus.text = "已领取"
                        binding.tvStatus.setTextColor(Color.parseColor("#CCCCCC"))
                        binding.tvStatus.setBackgroundResource(R.drawable.bg_14dp_daily_yes)
                        binding.tvStatus.isEnabled = false
                    }
                }
            }
        }
    }
}
