/*
 * Shows a paged, pull-to-refresh list of mini games for one category and module type, both taken
 * from the launching intent. The refresh and load-more callbacks set isRefresh and then ask the
 * view model for a page. When that page arrives, the LiveData observer reads the same flag to
 * decide how the adapter takes the new list. Once the view model reports no more pages, the
 * observer closes load-more and adds an end-line item. Callers open the screen through start,
 * which writes the three extras read back here.
 */
package com.tellerel.core.activities

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import com.tellerel.core.R
import com.tellerel.core.adapters.MoreMiniGameAdapter
import com.tellerel.core.beans.MiniGameVo
import com.tellerel.core.databinding.ActivityMoreMiniGameBinding
import com.tellerel.core.fragments.viewmodels.MiniGameViewModel
import app.download.LoadMoreListener

class MoreMiniGameActivity : NewBaseActivity<ActivityMoreMiniGameBinding>() {

    private var moduleType: Int = 0

    private var categoryId: Int = 0

    private val viewModel by viewModels<MiniGameViewModel>()

    /**
     * Backing list handed to the adapter when it is created; this class never adds to it directly.
     */
    private val miniGames: ArrayList<MiniGameVo> = ArrayList()
    private var adapter: MoreMiniGameAdapter? = null
    /**
     * Set before each request and read again in the observer when that page arrives: true for the
     * first load and for pull-to-refresh, false for load-more.
     */
    private var isRefresh = true

    override fun getLayoutId(): Int {
        return R.layout.act_more_mini_game
    }

    override fun initView() {
        mBinding.titleLayout.setTitleText(intent.getStringExtra(ACTIVITY_TITLE_KEY).orEmpty())

        adapter = MoreMiniGameAdapter(miniGames)

        mBinding.loadRecyclerView.setupRefresh(
            enableRefresh = true,
            enableLoadMore = true,
            loadMoreListener = object : LoadMoreListener {
                override fun onRefresh() {
                    isRefresh = true
                    loadMiniGames()
                }

                override fun onLoadMore() {
                    isRefresh = false
                    loadMiniGames()
                }
            }
        )
        // setupList needs the adapter created above. The base onCreate runs initView before
        // initData, so the adapter exists before the observer can deliver anything.
        mBinding.loadRecyclerView.setupList(adapter!!, null)

        this@MoreMiniGameActivity.run {
            val padding16 = com.tellerel.core.utils.DensityUtils.dp2px(this, 16)
            val padding20 = com.tellerel.core.utils.DensityUtils.dp2px(this, 20)
            mBinding.loadRecyclerView.replaceItemDecoration(
                decoration.EdgeSpacingDecoration(
                    padding16,
                    0,
                    padding20,
                    padding20
                )
            )
        }
        mBinding.titleLayout
            .setBackListener { finish() }
    }

    override fun initData() {
        isRefresh = true


        // A missing extra falls back to 0, both here and for the category id.
        moduleType = intent.getIntExtra(MODULE_TYPE_KEY, 0)

        categoryId = intent.getIntExtra(CATEGORY_ID_KEY, 0)

        viewModel.miniGames().observe(this) { miniGameList ->
            val hasMore = viewModel.hasMore()
            mBinding.loadRecyclerView.applyRefreshState(
                enableRefresh = true,
                enableLoadMore = hasMore
            )
            // Append an end-of-list marker when nothing more can be loaded
            if (!hasMore) {
                // This changes the list delivered by the view model, so the marker becomes part of
                // that list. Load-more has already been disabled above in the same case.
                miniGameList.add(
                    MiniGameVo(
                        itemType = MoreMiniGameAdapter.ItemTypes.END_LINE
                    )
                )
            }
            adapter?.setData(miniGameList, isRefresh)
        }

        loadMiniGames()
    }

    private fun loadMiniGames() {
        viewModel.requestMiniGames(categoryId, moduleType, isRefresh)
    }

    companion object {

        private const val ACTIVITY_TITLE_KEY: String = "activity_title"

        private const val MODULE_TYPE_KEY: String = "module_type"

        private const val CATEGORY_ID_KEY: String = "category_id"

        @JvmStatic
        fun start(context: Context, title: String, moduleType: Int, categoryId: Int) {
            context.startActivity(
                Intent(context, MoreMiniGameActivity::class.java)
                    .putExtra(ACTIVITY_TITLE_KEY, title)
                    .putExtra(MODULE_TYPE_KEY, moduleType)
                    .putExtra(CATEGORY_ID_KEY, categoryId)
            )
        }
    }
}
