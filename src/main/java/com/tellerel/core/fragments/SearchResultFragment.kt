/*
 * Shows search results as pages in a ViewPager2 under a horizontal strip of tab titles, with one
 * entry in searchTypeList per tab and per page. The app tab is always built, and a mini game tab
 * is added only when MiniGameUtils allows it. Tabs and pages stay in step through selectTab: a tab
 * click also moves the pager, while a page swipe updates only the tab flags. A search event from
 * the activity-scoped SearchViewModel carrying true sends the view back to the first tab.
 */
package com.tellerel.core.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.tellerel.core.R
import com.tellerel.core.adapters.SearchTypeTitleAdapter
import com.tellerel.core.base.fragment.BaseFragment
import com.tellerel.core.beans.SearchTypeTitleVo
import com.tellerel.core.databinding.FragmentSearchResultBinding
import com.tellerel.core.impls.SearchViewModel
import com.tellerel.core.utils.DensityUtils
import com.tellerel.core.utils.MiniGameUtils
import decoration.ItemSpacingDecoration

class SearchResultFragment : BaseFragment() {
    private var binding: FragmentSearchResultBinding? = null
    private var viewModel: SearchViewModel? = null
    /**
     * The title adapter, the pager adapter and selectTab all index into this list, so a tab's
     * position is also its page's position.
     */
    private val searchTypeList = ArrayList<SearchTypeTitleVo>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_search_result, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The model is scoped to the activity, so any fragment of that activity that asks for
        // SearchViewModel gets this same instance.
        viewModel = ViewModelProvider(requireActivity()).get(SearchViewModel::class.java)
        // setupViews runs before observeData so the list is filled before any event handler reads
        // it.
        setupViews()
        observeData()
    }

    private fun observeData() {
        // The observer is tied to viewLifecycleOwner, so it is dropped when the view is destroyed
        // and added again for a recreated view.
        viewModel?.getSearchEvent()?.observe(viewLifecycleOwner) { result ->
            handleDataChanged(result)
        }
    }

    private fun handleDataChanged(result: Result<*>) {
        // Only a true value resets the tabs. The cast throws if getOrNull() returns anything other than a
        // Boolean.
        if (result.getOrNull() as Boolean) {
            // An empty list means there are no tabs to reset yet.
            if (searchTypeList.isNotEmpty()) {
                resetSelection()
            }
        }
    }

    private fun setupViews() {
        // The list outlives the view, so a recreated view builds its tabs anew.
        searchTypeList.clear()
        val tabTitle = requireContext().getString(R.string.string_search_result_app_module)
        searchTypeList.add(
            SearchTypeTitleVo(
                typeTitle = tabTitle,
                type = 0,
                isSelected = ObservableField(true)
            )
        )
        // When this returns false, only the app tab exists, the strip is hidden and the pager has
        // a single page.
        val isShow = MiniGameUtils.isShowMiniGame()
        if (isShow) {
            val miniGameTabTitle =
                requireContext().getString(R.string.string_search_result_mini_game_module)
            searchTypeList.add(
                SearchTypeTitleVo(
                    typeTitle = miniGameTabTitle,
                    type = 1,
                    isSelected = ObservableField(false)
                )
            )
            binding?.rvSearchType?.visibility = View.VISIBLE
        } else {
            binding?.rvSearchType?.visibility = View.GONE
        }

        // A click passes true so that the pager also moves to the clicked page.
        val adapter = SearchTypeTitleAdapter(
            searchTypeList,
            onItemClicked = { _, position ->
                selectTab(position, true)
            }
        )
        val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding?.rvSearchType?.adapter = adapter
        binding?.rvSearchType?.layoutManager = layoutManager
        //移除已存在的ItemDecoration
        for (index in 0 until (binding?.rvSearchType?.itemDecorationCount
            ?: 0)) {
            binding?.rvSearchType?.removeItemDecorationAt(index)
        }
        // The gap between tab titles is given in dp and converted to pixels.
        var space = DensityUtils.dp2px(requireActivity(), 23)
        binding?.rvSearchType?.addItemDecoration(
            ItemSpacingDecoration(
                0,
                space,
                0
            )
        )
        // Both the page count and the page kind come from searchTypeList. Type 1 gives the mini
        // game list, and any other type gives the app list.
        binding?.viewPager?.adapter =
            object : FragmentStateAdapter(childFragmentManager, this.lifecycle) {
                override fun getItemCount(): Int {
                    return searchTypeList.size
                }

                override fun createFragment(position: Int): Fragment {
                    val searchTypeVo = searchTypeList[position]
                    return if (searchTypeVo.type == 1) {
                        MiniGameListFragment.newInstance()
                    } else {
                        SearchAppListFragment.newInstance()
                    }
                }
            }
        binding?.viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // This passes false because the pager is already on this page, so only the tab
                // flags need updating.
                selectTab(position, false)
            }
        })

        // 增大 ViewPager2 内部 RecyclerView 的 touchSlop
        binding?.viewPager?.let {
            // Reflection reads private fields and doubles the slop, so a drag must travel twice as
            // far before the pager treats it as a swipe. If a field is missing or a cast fails,
            // the exception is swallowed and the default slop stays.
            try {
                val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
                recyclerViewField.isAccessible = true
                val recyclerView = recyclerViewField.get(it) as RecyclerView
                val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
                touchSlopField.isAccessible = true
                val slop = touchSlopField.get(recyclerView) as Int
                touchSlopField.set(recyclerView, slop * 2)
            } catch (e: Exception) {
            }
        }

    }


    private fun resetSelection() {
        // If the page actually changes, the page callback also calls selectTab(0, false). The loop
        // below then marks only entry 0 as selected.
        binding?.viewPager?.setCurrentItem(0)
        for ((index, value) in searchTypeList.withIndex()) {
            if (index == 0) {
                value.isSelected.set(true)
            } else {
                value.isSelected.set(false)
            }
        }
    }

    private fun selectTab(position: Int, isSelectViewPager: Boolean) {
        // Positions past the end of the list are ignored.
        if (position >= searchTypeList.size) {
            return
        }
        val selectType = searchTypeList[position]
        for (searchTypeVo in searchTypeList) {
            // Matching is by type, not position, so every entry with the chosen type is marked.
            // With the two distinct types built in setupViews, exactly one tab ends up selected.
            if (searchTypeVo.type == selectType.type) {
                searchTypeVo.isSelected.set(true)
                if (isSelectViewPager) {
                    binding?.viewPager?.setCurrentItem(position)
                }
            } else {
                searchTypeVo.isSelected.set(false)
            }
        }
    }
}
