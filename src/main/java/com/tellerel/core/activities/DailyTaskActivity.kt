/*
 * Shows the daily task screen: a progress bar with a percentage label for completed tasks, and two
 * task lists (jichu and renzheng) filled once from DailyTaskRepo when the activity is created.
 * Both lists use the same row adapter, which shows a status of "0" as an open task and any other
 * value as done. Row clicks go through onJichuClick or onRenzhengClick. These ignore done rows and
 * pick a destination by row position alone, so the order of items the repository returns decides
 * where each row leads.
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
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.tellerel.core.R
import com.tellerel.core.beans.DailyTaskNewBean
import com.tellerel.core.beans.DailyTaskNewBean.NewData.Jichu
import com.tellerel.core.dao.AppStorage
import com.tellerel.core.dao.DataStore
import com.tellerel.core.databinding.ActivityDailyTaskBinding
import com.tellerel.core.databinding.ItemDailyBinding
import com.tellerel.core.impls.DailyTaskRepo
import com.tellerel.core.utils.LoginUtils
import app.stats.StatsReporter
import org.jetbrains.anko.dip
import org.jetbrains.anko.startActivity

class DailyTaskActivity : AppCompatActivity() {
    private lateinit var db: ActivityDailyTaskBinding
    /**
     * Adapter for the renzheng list; it exists from construction but only gets data and a click
     * listener once the fetch callback runs.
     */
    private val adapter = DailyTaskAdapter()

    companion object {
        @JvmStatic
        fun start(context: Context) = context.startActivity(Intent(context, DailyTaskActivity::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        db = ActivityDailyTaskBinding.inflate(layoutInflater)
        setContentView(db.root)
        db.back.setOnClickListener(::onBackClick)
        observeData()
    }


    private fun observeData() {
        db.rvRenzheng.layoutManager = LinearLayoutManager(this)
        db.rvRenzheng.adapter = adapter
        // If the callback receives null, `run` skips all UI setup, leaving the progress bar and
        // both lists in their layout state.
        DailyTaskRepo.fetchDailyTask {
            it?.run {
                db.tvDone.text = yiwancheng.toString()
                db.tvTotal.text = "/${all} 个"
                db.progressBar.progress = yiwancheng
                db.progressBar.max = all
                // 将百分比标签移动到进度条当前进度的下方
                kotlin.runCatching {
                    // Width per task uses integer division, then is multiplied by the done count.
                    // For example, width 700px, all 7 and yiwancheng 3 give 100 * 3 = 300px from
                    // the bar's left edge. If all is 0, the division throws and runCatching
                    // swallows it, so the label keeps its layout position.
                    val progress = (db.progressBar.width / all) * yiwancheng

                    val offset = dip(5)
                    val offsetY = db.progressBar.y + db.progressBar.height + offset
                    val percentLabel = db.tv0
                    val offsetX = db.progressBar.x + progress
                    percentLabel.x = offsetX
                    percentLabel.y = offsetY
                    // Integer percent, e.g. 3 of 7 gives 42; at exactly 100 the label is hidden
                    // instead of updated.
                    val percent = yiwancheng * 100 / all
                    if (percent == 100) {
                        LoginUtils.setViewVisible(percentLabel, false)
                    } else {
                        percentLabel.text = "$percent%"
                    }
                }

                // Unlike the renzheng list, which reuses the field, the jichu list gets a new
                // adapter each time this callback runs.
                val jichuAdapter = DailyTaskAdapter()
                db.rvJichu.layoutManager = LinearLayoutManager(this@DailyTaskActivity)
                db.rvJichu.adapter = jichuAdapter
                jichuAdapter.setNewData(newData.jichu)
                // Inside `run`, `this` is the fetched DailyTaskNewBean; it is passed along so that
                // position 4 can read its plGid.
                jichuAdapter.setOnItemClickListener { _, _, position ->
                    onJichuClick(this, jichuAdapter, position)
                }

                adapter.setNewData(newData.renzheng)
                adapter.setOnItemClickListener { _, _, position ->
                    onRenzhengClick(adapter, position)
                }
            }
        }
    }

    private fun onBackClick(view: View) = finish()

    /**
     * Reacts only to open rows (status "0") and only for a logged-in user. Position 0 opens
     * sign-in, and 2 opens the in-app browser for platform-coin top-up with the uid and stats info
     * appended to the query. Position 3 opens fragment 13 in BaseFragmentActivity, and 4 jumps to
     * the platform game named by the bean. Position 1 and any others do nothing.
     */
    private fun onJichuClick(bean: DailyTaskNewBean, jichuAdapter: DailyTaskAdapter, position: Int) {
        val data = jichuAdapter.data[position]
        if (data.status != "0") return
        if (!LoginUtils.isLoggedIn(this)) {
            return
        }
        when (position) {
            0 -> startActivity<SignNewActivity>()
            2 -> {
                val uid = AppStorage.getUid()
                val info = StatsReporter.buildDmpInfo()
                startActivity<BrowserActivity>(
                    DataStore.titleExtraKey() to "平台币充值",
                    DataStore.urlExtraKey() to "https://pay.example//?ct=h5apppay&uid=$uid&$info"
                )
            }

            3 -> startActivity<BaseFragmentActivity>(
                DataStore.fragmentExtraKey() to 13
            )
            4 -> {
                LoginUtils.jumpToPlatformGame(this, bean.plGid)
            }
        }
    }

    /**
     * Positions 0 and 1 need a logged-in user and open UserDataActivity; 2 to 4 open
     * SafetyActivity with no login check; done rows and other positions are ignored.
     */
    private fun onRenzhengClick(adapter: DailyTaskAdapter, position: Int) {
        val data = adapter.data[position]
        if (data.status != "0") return
        when (position) {
            0, 1 -> {
                if (LoginUtils.isLoggedIn(this@DailyTaskActivity)) {
                    startActivity<UserDataActivity>()
                }
            }

            2, 3, 4 -> startActivity<SafetyActivity>()
        }
    }

    private class DailyTaskAdapter :
        BaseQuickAdapter<Jichu, BaseDataBindingHolder<ItemDailyBinding>>(
            R.layout.item_daily
        ) {
        override fun convert(
            holder: BaseDataBindingHolder<ItemDailyBinding>, item: Jichu
        ) {

            // Leaves the row unbound when its view has no data binding attached.
            val itemBinding = holder.dataBinding ?: return
            itemBinding.item = item

            // Status "0" is an open task: an orange action label, with the daily check-in row
            // worded as a sign-in button. Any other value shows a grey completed label.
            if (item.status == "0") {
                itemBinding.tvStatus.text = if (item.title == "每日签到") "签到" else "去完成"
                itemBinding.tvStatus.setTextColor(Color.parseColor("#FA8C08"))
                itemBinding.tvStatus.setBackgroundResource(R.drawable.bg_14dp_daily_no)
            } else {
                itemBinding.tvStatus.text = if (item.title == "每日签到") "已签到" else "已完成"
                itemBinding.tvStatus.setTextColor(Color.parseColor("#CCCCCC"))
                itemBinding.tvStatus.setBackgroundResource(R.drawable.bg_14dp_daily_yes)
            }
        }
    }
}
