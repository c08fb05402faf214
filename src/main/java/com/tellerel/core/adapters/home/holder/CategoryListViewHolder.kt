/*
 * Shows a horizontal row of up to four categories, with gaps computed to spread them across the
 * screen width minus 28dp on each side. Tapping a category stores its id and position in
 * AppStorage and, when the host is MainActivity, switches to the category page. The "more" link
 * makes the same switch and resets the stored selection to zero if none is set. The adapter's
 * click callback reads the activity field, so bind must run before a category tap can switch
 * pages.
 */
package com.tellerel.core.adapters.home.holder

import home.adapter.CategoryAdapter
import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.MyApplication
import com.tellerel.core.R
import com.tellerel.core.activities.MainActivity
import com.tellerel.core.beans.Category
import com.tellerel.core.dao.AppStorage
import com.tellerel.core.databinding.HotSortBinding
import com.tellerel.core.utils.DensityUtils
import decoration.CategorySpacingDecoration
import app.ui.RecyclerViewExtensions

class CategoryListViewHolder(val binding: HotSortBinding) : RecyclerView.ViewHolder(binding.root) {

    private val categoryAdapter: CategoryAdapter
    companion object {
        /**
         * Caps both the count used for spacing and the count passed to the adapter.
         */
        private const val MAX_ITEMS = 4 // 最多显示的分类项目数
    }
    /**
     * Set by bind and read by the adapter's click callback. Before the first bind it is null, so a
     * tap then only updates AppStorage.
     */
    private var activity: Activity? = null

    // 可用宽度：屏幕宽度减去两侧各28dp
    private fun getAvailableWidth(): Int {
        // For example, a 1080px wide screen at density 3 gives 1080 − 84 × 2 = 912px.
        return DensityUtils.screenWidth(MyApplication.appContext) - DensityUtils.dpToPx(MyApplication.appContext, 28) * 2
    }
    
    // 点击事件处理方法
    private fun onMoreClick(activity: Activity, v: View) {
        // A stored id of zero or below is normalised to id 0 at position 0 before switching.
        if (AppStorage.categoryId <= 0) {
            AppStorage.categoryId = 0
            AppStorage.categoryPosition = 0
        }
        if (activity is MainActivity) {
            activity.switchToCategory()
        }
    }

    fun bind(activity: Activity, dataList: ArrayList<Category>) {
        this.activity = activity
        
        // 设置适配器
        binding.rvCategory.adapter = categoryAdapter
        
        // A new horizontal layout manager is set on every bind.
        binding.rvCategory.layoutManager = LinearLayoutManager(activity).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        
        // 清除并重新设置ItemDecoration
        RecyclerViewExtensions.clearItemDecorations(binding.rvCategory)
        
        // 获取实际显示数量并计算间距
        val displayCount = kotlin.math.min(dataList.size, MAX_ITEMS)
        // Spacing is only computed for two or more items, which also keeps the division by
        // displayCount − 1 away from zero.
        if (displayCount > 1) {
            val itemWidth = activity.resources.getDimensionPixelSize(R.dimen.dp_60)
            val availableWidth = getAvailableWidth()
            val totalItemWidth = itemWidth * displayCount
            val availableSpace = availableWidth - totalItemWidth
            // Example: with 912px available, 4 items and dp_60 resolving to 180px, the gap is (912
            // − 720) / 3 = 64px. Integer division drops any remainder, and the result is negative
            // if the items do not fit.
            val spacing = availableSpace / (displayCount - 1)

            binding.rvCategory.addItemDecoration(
                CategorySpacingDecoration(displayCount, spacing)
            )
        }
        
        // 更新数据
        categoryAdapter.updateCategories(dataList, MAX_ITEMS)
        
        // 设置“更多”点击事件
        binding.tvMore.setOnClickListener { v ->
            onMoreClick(activity, v)
        }
    }
    
    init {
        // 创建分类适配器，点击分类时记录选中项并切换页面
        categoryAdapter = CategoryAdapter { categoryInfo, it ->
            AppStorage.categoryId = categoryInfo.id.toInt()
            // The stored position is one higher than the adapter index, so the first category
            // (index 0) is saved as 1, while the "more" path uses 0.
            AppStorage.categoryPosition = it + 1

            activity?.let { ac ->
                if (ac is MainActivity) {
                    ac.switchToCategory()
                }
            }
        }
    }
}
