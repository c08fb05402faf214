/*
 * Shows device information from StatsReporter, copies it to the clipboard on a long press, and
 * opens a typed link in WebActivity. onCreate sets the layout before initViews because the
 * synthetic view references need the inflated views.
 */
package com.tellerel.core.activities

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import android.widget.Toast
import com.tellerel.core.R
import kotlinx.android.synthetic.main.act_app_info.*
import app.stats.StatsReporter

class AppInfoActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.act_app_info)
        initViews()
    }

    private fun initViews() {

        val devInfo = StatsReporter.buildDeviceInfo()

        tv_appinfo.text = devInfo.toString();
        tv_appinfo.setOnLongClickListener {
            val text = (it as TextView).text.toString()
            // The !! below throws if the clipboard service is unavailable.
            val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            //创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
            val clipData = ClipData.newPlainText("label", text)
            //把clip对象放在剪贴板中
            cm!!.setPrimaryClip(clipData)
            Toast.makeText(this, "文本已复制到剪贴板", Toast.LENGTH_SHORT).show()
            // Returning true consumes the long press.
            true
        }

        iv_back.setOnClickListener { finish() }
        jump_h5.setOnClickListener {
            val h5_link = et_h5_link.text.toString()
            // Only empty input is rejected; whitespace-only text is still passed on.
            if (TextUtils.isEmpty(h5_link)) {
                Toast.makeText(this, "请先输入h5链接", Toast.LENGTH_SHORT).show()
                return@setOnClickListener;
            }
            WebActivity.startWeb(this, h5_link)
        }
    }
}
