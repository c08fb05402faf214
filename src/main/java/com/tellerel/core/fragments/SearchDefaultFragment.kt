/*
 * Builds the default search screen: saved search history, recommended classification tags, and a
 * horizontal list of hot modules that drives a pager with one page per module. onViewCreated gets
 * the activity-scoped SearchViewModel, wires the module list and pager, and then observes the
 * ViewModel's LiveData. Both the module adapter and the pager adapter read one shared module list,
 * so every update is made in place and both adapters are notified. History is read once during
 * setup and read again only when the pair emits two true values while firstLoad is false.
 */
package com.tellerel.core.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.tellerel.core.R
import com.tellerel.core.adapters.HotModuleAdapter
import com.tellerel.core.base.fragment.BaseFragment
import com.tellerel.core.beans.SearchHotModuleVo
import com.tellerel.core.beans.SearchRecommendData
import com.tellerel.core.dao.AppStorage
import com.tellerel.core.databinding.FragmentDefaultSearchBinding
import com.tellerel.core.databinding.HistoryItemBinding
import com.tellerel.core.databinding.TagItemBinding
import com.tellerel.core.impls.SearchViewModel
import com.tellerel.core.uicustom.OrderLayout
import com.tellerel.core.utils.SpUtils
import com.tellerel.core.utils.dp
import decoration.ItemSpacingDecoration
import org.simple.eventbus.EventBus

class SearchDefaultFragment : BaseFragment() {

    private var binding: FragmentDefaultSearchBinding? = null
    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun findCachedView(id: Int): View? {
        // Only hits are cached, so a miss returns null and is looked up again on the next call.
        viewCache[id]?.let { return it }
        val v = view?.findViewById<View>(id) ?: return null
        viewCache[id] = v
        return v
    }

    /**
     * Keyed by view id and emptied in onDestroyView, so views from a destroyed hierarchy are never
     * returned.
     */
    override val viewCache = mutableMapOf<Int, View>()
    private lateinit var viewModel: SearchViewModel
    private lateinit var adapter: HotModuleAdapter
    /**
     * Mutated in place rather than replaced, because the module adapter and the pager adapter both
     * hold this same instance.
     */
    private val hotModuleTypeList = arrayListOf<SearchHotModuleVo>()
    /**
     * Set back to true on each view creation and cleared by every loadSearchHistory call.
     */
    private var firstLoad = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate<FragmentDefaultSearchBinding>(inflater, R.layout.fragment_default_search, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, so this fragment shares the ViewModel instance with anything
        // else in that activity that asks for it.
        viewModel = ViewModelProvider(requireActivity())[SearchViewModel::class.java]
        firstLoad = true

        setupHotModules()
        setupClearHistory()
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.tags.observe(viewLifecycleOwner) { tags ->
            binding?.tagsLayout?.let { tagContainer ->
                if (tags.isNullOrEmpty()) {
                    setTagsVisible(false)
                } else {
                    setTagsVisible(true)
                    // On a tag click the stored position is one-based; for example, the third tag
                    // (index 2) stores 3. An event tagged jump_classify_game with an empty payload
                    // is then posted, and the activity is finished.
                    addTagViews(tagContainer, tags) { classifyInfo, index ->
                        AppStorage.setClassifyId(classifyInfo.id)
                        AppStorage.setClassifyPosition(index + 1)
                        EventBus.getDefault().post("", "jump_classify_game")
                        requireActivity().finish()
                    }
                }
            }
        }

        viewModel.pair.observe(viewLifecycleOwner) { pair ->
            if (!firstLoad && pair.first && pair.second) {
                loadSearchHistory()
            }
        }

        viewModel.hotModules.observe(viewLifecycleOwner) {
            // Clearing and refilling keeps the shared list instance, so both adapters see the new
            // modules after they are notified.
            hotModuleTypeList.clear()
            hotModuleTypeList.addAll(it)
            adapter.notifyDataSetChanged()
            binding?.viewPager?.adapter?.notifyDataSetChanged()
        }
    }

    private fun loadSearchHistory() {
        firstLoad = false
        // A missing key falls back to the empty default, which hides the history section.
        val history = SpUtils.getString(AppStorage.searchHistory(), "")
        if (history.isNullOrEmpty()) {
            setHistoryVisible(false)
        } else {
            setHistoryVisible(true)
            showHistory(history)
        }
    }

    private fun setupClearHistory() {
        binding?.clearHistory?.setOnClickListener {
            // Deletes the stored history and hides the section; the existing item views stay in
            // the layout but are not visible.
            SpUtils.remove(AppStorage.searchHistory())
            binding?.historyHeader?.visibility = View.GONE
            binding?.historyLayout?.visibility = View.GONE
        }
    }

    private fun setupHotModules() {
        // Runs before the adapters are built, which also clears firstLoad.
        loadSearchHistory()
        // Selecting a module marks it and switches the pager to its page
        adapter = HotModuleAdapter(hotModuleTypeList) { position, item ->
            hotModuleTypeList.forEach {
                // Matching is by moduleType, so every entry sharing the clicked type is marked
                // selected and all others are unmarked.
                if (it.moduleType == item.moduleType) {
                    it.isSelected.set(true)
                    binding?.viewPager?.currentItem = position
                } else {
                    it.isSelected.set(false)
                }
            }
        }
        val linearLayoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding?.hotModuleList?.adapter = adapter
        binding?.hotModuleList?.layoutManager = linearLayoutManager
        val itemDecorationCount = binding?.hotModuleList?.itemDecorationCount ?: 0
        for (i in 0 until itemDecorationCount) {
            binding?.hotModuleList?.removeItemDecorationAt(i)
        }
        setupViewPager()
    }

    private fun setupViewPager() {
        val gapHeight = requireContext().dp(10)
        binding?.hotModuleList?.addItemDecoration(ItemSpacingDecoration(0, gapHeight, 0))
        // Swiping is turned off, so pages change only through clicks in the module list.
        binding?.viewPager?.isUserInputEnabled = false
        binding?.viewPager?.adapter =
            object : FragmentStateAdapter(childFragmentManager, lifecycle) {
                override fun getItemCount(): Int {
                    // Count and page type are read from the shared list at call time, so they
                    // follow the latest hotModules emission.
                    return hotModuleTypeList.size
                }

                override fun createFragment(position: Int): Fragment {
                    // Type 1 gets ModuleOneFragment, and any other type gets
                    // ModuleDefaultFragment.
                    return when (hotModuleTypeList[position].moduleType) {
                        1 -> ModuleOneFragment.create()
                        else -> ModuleDefaultFragment.create()
                    }
                }
            }
    }

    private fun showHistory(history: String) {
        if (history.isEmpty()) {
            binding?.historyHeader?.visibility = View.GONE
            binding?.historyLayout?.visibility = View.GONE
        } else {
            // History is stored as a comma-separated list
            val historyList = history.split(",").filter { it.isNotEmpty() }.distinct()
            // Old items are removed first so a reload does not duplicate entries.
            binding?.historyLayout?.removeAllViews()
            for (item in historyList) {
                val historyItemView = HistoryItemBinding.inflate(
                    LayoutInflater.from(requireContext()),
                    null,
                    false,
                )
                historyItemView.text = item
                historyItemView.root.setOnClickListener {
                    // Sends the tapped entry's text to the ViewModel as the new keyword, or an
                    // empty string if the text is null.
                    viewModel.keyword.postValue(historyItemView.text ?: "")
                }
                binding?.historyLayout?.addView(historyItemView.root)
                binding?.historyLayout?.visibility = View.VISIBLE
            }
        }
    }

    private fun addTagViews(
        layout: OrderLayout,
        tags: List<SearchRecommendData.HotClassify>,
        onItemClick: (item: SearchRecommendData.HotClassify, index: Int) -> Unit,
    ) {
        // Tags are rebuilt from scratch on each emission.
        layout.removeAllViews()
        for ((index, item) in tags.withIndex()) {
            val tagView = TagItemBinding.inflate(LayoutInflater.from(requireContext()), null, false)
            tagView.text = item.name
            tagView.root.setOnClickListener {
                // The tag name is saved before the callback runs, which stores the id and position
                // and then finishes the activity.
                AppStorage.setLastClassifyName(item.name)
                onItemClick(item, index)
            }
            layout.addView(tagView.root)
        }
    }

    private fun setHistoryVisible(enable: Boolean) {
        // The header and the item layout are always shown or hidden together.
        binding?.historyHeader?.visibility = if (enable) View.VISIBLE else View.GONE
        binding?.historyLayout?.visibility = if (enable) View.VISIBLE else View.GONE
    }

    private fun setTagsVisible(enable: Boolean) {
        binding?.tagsHeader?.visibility = if (enable) View.VISIBLE else View.GONE
        binding?.tagsLayout?.visibility = if (enable) View.VISIBLE else View.GONE
    }
}
