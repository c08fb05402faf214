/*
 * Shows one ledger in a ViewPager of two pages, income and spending, with its titles tabs kept in
 * sync by setupWithViewPager. A second TabLayout chooses the ledger kind, and each selection
 * replaces the pager's adapter with a new JifenAdapter of that kind.
 */
package com.tellerel.core.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.tellerel.core.R
import com.tellerel.core.adapters.viewHolder.JifenAdapter

/** The points and income ledgers: the kind picked above, its income and spending tabs below. */
class PointDetailActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_point_detail)
        findViewById<View>(R.id.back).setOnClickListener { finish() }
        val pager = findViewById<ViewPager>(R.id.viewPager)
        // Set up before the adapter is assigned; the tabs follow later adapter changes as well,
        // including the replacements below.
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(pager)
        val titles = arrayListOf(getString(R.string.point_income), getString(R.string.point_spending))
        // JifenAdapter's type: 1 the points ledger, 2 the income ledger.
        pager.adapter = JifenAdapter(this, titles, 1)
        findViewById<TabLayout>(R.id.kindTabs).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tab position 0 gives type 1 and position 1 gives type 2, matching the type 1 the
                // screen opens with. Reselecting the current kind keeps the current adapter.
                pager.adapter = JifenAdapter(this@PointDetailActivity, titles, tab.position + 1)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }
}
