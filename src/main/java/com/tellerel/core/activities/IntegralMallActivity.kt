/*
 * The points-mall screen: a two-tab ViewPager of goods, a points label, and buttons for back,
 * point details and orders. The points label is fed only through the LiveEventBus channel "jifen".
 * onCreate observes that channel, and it is also posted to once user info arrives for the stored
 * token. Opening orders requires login, while point details open without a check.
 */
package com.tellerel.core.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tellerel.core.R
import com.tellerel.core.adapters.PointsMallTabAdapter
import com.tellerel.core.dao.AppStorage
import com.tellerel.core.manager.UserManager
import com.tellerel.core.utils.LoginUtils
import org.jetbrains.anko.internals.AnkoInternals

class IntegralMallActivity : AppCompatActivity() {

    private lateinit var db: com.tellerel.core.databinding.ActIntegralMallBinding

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onPointDetailClick(view: View) {
        // Starts PointDetailActivity with an empty extras array, so it receives no parameters.
        AnkoInternals.internalStartActivity(this, PointDetailActivity::class.java, arrayOf())
    }

    private fun onOrderClick(view: View) {
        // When checkLogin returns false the method stops here, so MyOrderActivity never opens for
        // a signed-out user.
        if (!LoginUtils.checkLogin(this)) return
        AnkoInternals.internalStartActivity(this, MyOrderActivity::class.java, arrayOf())
    }

    private fun updatePoints(points: String?) {
        // The label is looked up by id rather than through db. A null value blanks it.
        findViewById<TextView>(R.id.tvPoint).text = points
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        db = com.tellerel.core.databinding.ActIntegralMallBinding.inflate(layoutInflater)
        setContentView(db.root)
        db.back.setOnClickListener {
            onBackClick(it)
        }
        db.pointDetail.setOnClickListener {
            onPointDetailClick(it)
        }
        db.order.setOnClickListener {
            onOrderClick(it)
        }
        db.viewPager.adapter = PointsMallTabAdapter(this, listOf("实物商品", "虚拟商品"))
        db.viewPager.currentItem = 0
        db.tabLayout.setupWithViewPager(findViewById<ViewPager>(R.id.viewPager))
        // The observer is tied to this activity's lifecycle. Because of the cast, anything other
        // than a String or null posted on this channel throws here.
        LiveEventBus.get<Any>("jifen").observe(this) {
            updatePoints(it as String?)
        }
        // The label's sender: the signed-in user's points, once the server has them.
        AppStorage.getToken()?.let { token ->
            UserManager.fetchUserInfo(token) { info, _ -> info?.let { LiveEventBus.get<Any>("jifen").post(it.getPointString()) } }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, IntegralMallActivity::class.java))
        }
    }

}
