package com.tellerel.core.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentPagerAdapter

/** The points mall's tabs, one page per title; the mall's goods lists are not part of this app. */
class PointsMallTabAdapter(activity: FragmentActivity, private val titles: List<String>) :
    FragmentPagerAdapter(activity.supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount() = titles.size

    override fun getItem(position: Int) = Fragment()

    override fun getPageTitle(position: Int) = titles[position]
}
