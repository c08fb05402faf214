/*
 * Binds a TabLayout to a ViewPager2 with one custom tab view per page, titled from a list of
 * strings and styled for selected and unselected states. setupTabs clears old tabs and registers a
 * listener that switches a tab's title between bold at the selected size and normal at the normal
 * size. It then attaches a TabLayoutMediator whose callback calls applyTabStyle to build each tab.
 * The caller receives the attached mediator, and selection events are also forwarded to the
 * optional listener.
 */
package com.tellerel.core.views

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.TypedValue
import androidx.viewpager2.widget.ViewPager2
import app.download.TabSelectionListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.tellerel.core.MyApplication
import com.tellerel.core.R
import com.tellerel.core.uicustom.CustomTabView
import com.tellerel.core.utils.ColorUtils
import com.tellerel.core.utils.DensityUtils

/**
 * data must hold a title for every adapter position, because applyTabStyle indexes it with the
 * mediator's position.
 */
fun TabLayout.setupTabs(
    data: List<String>,
    viewPager2: ViewPager2,
    normalLightTextColorResId: Int = R.color.color_FFBDBDBD,
    selectedLightTextColorResId: Int = R.color.white,
    normalDarkTextColorResId: Int = R.color.color_FF464646,
    selectedDarkTextColorResId: Int = R.color.color_FF252525,
    normalTextSize: Int = DensityUtils.dp(MyApplication.instance, 14),
    selectedTextSize: Int = DensityUtils.dp(MyApplication.instance, 16),
    listener: TabSelectionListener? = null,
): TabLayoutMediator {
    removeAllTabs()

    // 设置选中监听
    addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        // Only tabs whose customView is a CustomTabView are restyled, while the external listener
        // is notified for every tab either way.
        override fun onTabSelected(tab: TabLayout.Tab?) {
            (tab?.customView as? CustomTabView)?.let { cutomTabView ->
                cutomTabView.setTitleTvStyle(Typeface.defaultFromStyle(Typeface.BOLD))
                cutomTabView.setTitleTextSize(size = selectedTextSize.toFloat())
            }

            listener?.onTabSelected(tab)
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            (tab?.customView as? CustomTabView)?.let { cutomTabView ->
                cutomTabView.setTitleTvStyle(Typeface.defaultFromStyle(Typeface.NORMAL))
                cutomTabView.setTitleTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize.toFloat())
            }

            listener?.onTabUnselected(tab)
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
            listener?.onTabReselected(tab)
        }
    })

    // 关联 ViewPager2 和 TabLayout
    val mediator = TabLayoutMediator(this, viewPager2) { tab, position ->
        applyTabStyle(
            selectedLightTextColorResId,
            normalLightTextColorResId,
            selectedDarkTextColorResId,
            normalDarkTextColorResId,
            this,
            normalTextSize,
            data,
            tab,
            position
        )
    }
    mediator.attach()

    return mediator
}

private fun applyTabStyle(
    selectedLightTextColorResId: Int,
    normalLightTextColorResId: Int,
    selectedDarkTextColorResId: Int,
    normalDarkTextColorResId: Int,
    tabLayout: TabLayout,
    normalTextSize: Int,
    data: List<String>,
    tab: TabLayout.Tab,
    position: Int,
) {
    // State order matters: ColorStateList uses the first matching entry, so the empty catch-all
    // set must stay after state_selected. Each color array lines up with these states by index.
    val states = arrayOf(
        intArrayOf(android.R.attr.state_selected),
        intArrayOf(),
    )
    val lightTextColor = intArrayOf(
        ColorUtils.getColor(selectedLightTextColorResId),
        ColorUtils.getColor(normalLightTextColorResId),
    )
    val darkTextColor = intArrayOf(
        ColorUtils.getColor(selectedDarkTextColorResId),
        ColorUtils.getColor(normalDarkTextColorResId),
    )
    val lightColorStateList = ColorStateList(states, lightTextColor)
    val darkColorStateList = ColorStateList(states, darkTextColor)

    // Each tab view is created at the normal text size, and the selection listener changes its
    // size afterwards.
    tab.customView = CustomTabView(
        tabLayout.context,
        lightColorStateList,
        darkColorStateList,
        normalTextSize.toFloat(),
        data[position]
    )
}
