package com.tellerel.core.adapters

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentPagerAdapter
import com.tellerel.core.fragments.MallGoodsFragment

/** The points mall's tabs, one page per title: the goods of that kind (the first tab physical, the second virtual). */
class PointsMallTabAdapter(activity: FragmentActivity, private val titles: List<String>) :
    FragmentPagerAdapter(activity.supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount() = titles.size

    override fun getItem(position: Int) = MallGoodsFragment.newInstance(position)

    override fun getPageTitle(position: Int) = titles[position]
}
