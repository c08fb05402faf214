/*
 * Mirrors TabLayout's select, unselect and reselect events, where the tab passed may be null.
 */
package app.download

import com.google.android.material.tabs.TabLayout

/**
 * 切换tab的接口
 */
interface TabSelectionListener {
    fun onTabSelected(tab: TabLayout.Tab?)
    fun onTabUnselected(tab: TabLayout.Tab?)
    fun onTabReselected(tab: TabLayout.Tab?)
}
