/*
 * Loads every download row stored with LitePal and shows it in one list, with an edit button that
 * toggles select mode and a select-all button seen only in that mode. The adapter's callback can
 * also switch select mode on. Select mode is kept in three places (the field, the adapter and the
 * two buttons), and setSelectMode is the one method that changes all of them.
 */
package com.tellerel.core.old.download.down

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.R
import com.tellerel.core.adapters.DownloadTaskAdapter
import com.tellerel.core.beans.DownTaskBean
import org.litepal.LitePal
import org.litepal.extension.findAll

/** The download manager: every stored task (its live bean while it runs), with a select mode. */
class DownActivity : AppCompatActivity() {
    private var selectMode = false
    private lateinit var adapter: DownloadTaskAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_down)
        setTitle(R.string.download_manager_title)
        // When DownTask.downloadMap holds a bean for a row's URL, that bean replaces the stored
        // row, so the list shares the object the download engine updates. Other rows stay as
        // loaded from the database.
        val tasks = LitePal.findAll<DownTaskBean>().map { DownTask.downloadMap[it.url] ?: it }
        // The callback's first two arguments are ignored. A call with isUpdate false turns select
        // mode on, and a call with isUpdate true changes nothing.
        adapter = DownloadTaskAdapter(ArrayList(tasks), this, null) { _, _, isUpdate ->
            if (!isUpdate) setSelectMode(true)
        }
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@DownActivity)
            adapter = this@DownActivity.adapter
        }
        findViewById<View>(R.id.edit).setOnClickListener { setSelectMode(!selectMode) }
        findViewById<View>(R.id.selectAll).setOnClickListener { adapter.toggleSelectAll() }
    }

    /**
     * The edit button flips select mode using the selectMode field, so this method must stay the
     * only place that sets that field.
     */
    private fun setSelectMode(select: Boolean) {
        selectMode = select
        adapter.setSelectMode(select)
        findViewById<TextView>(R.id.edit).setText(if (select) R.string.download_edit_done else R.string.download_edit)
        findViewById<View>(R.id.selectAll).visibility = if (select) View.VISIBLE else View.GONE
    }
}
