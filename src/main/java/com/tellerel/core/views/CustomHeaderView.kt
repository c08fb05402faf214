/*
 * A pull-to-refresh header that pairs a looping animation view with a tip text. init loads the
 * refresh_data.json animation, and the refresh layout then calls onStateChanged on each state
 * change. That call pauses or plays the animation and picks the matching string. onFinish keeps
 * the header on screen briefly after a refresh ends.
 */
package com.tellerel.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import com.tellerel.core.MyApplication
import com.tellerel.core.R
import com.tellerel.core.databinding.CustomRecyclerHeaderBinding
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleComponent
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout

class CustomHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SimpleComponent(context, attrs, defStyleAttr), RefreshHeader {

    private var binding: CustomRecyclerHeaderBinding? = null

    init {
        val inflate =
            LayoutInflater.from(context).inflate(R.layout.view_custom_recycler_header, this, false)
        // The header row fills the parent's width and sizes its height to the inflated content.
        inflate.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        addView(inflate)
        binding = DataBindingUtil.bind(inflate)
        // Image files the animation refers to are looked up under the images asset folder.
        binding?.animationView?.imageAssetsFolder = "images"
        binding?.animationView?.setAnimation("refresh_data.json")
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        super.onFinish(refreshLayout, success)
        // The layout holds the header for 500 ms after the refresh ends, so the finish text stays
        // readable.
        return 500
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        when (newState) {
            // Pulling and ready-to-release both freeze the animation and show the same let-go
            // string.
            RefreshState.PullDownToRefresh -> {
                binding?.animationView?.pauseAnimation()
                binding?.tipsText?.text = getStringRes(R.string.string_refresh_let_go)
            }
            RefreshState.ReleaseToRefresh -> {
                binding?.animationView?.pauseAnimation()
                binding?.tipsText?.text = getStringRes(R.string.string_refresh_let_go)
            }
            RefreshState.Refreshing -> {
                binding?.animationView?.playAnimation()
                binding?.tipsText?.text = getStringRes(R.string.string_refresh)
            }
            // Only the text changes here, so the animation keeps whatever play state Refreshing
            // left it in.
            RefreshState.RefreshFinish -> {
                binding?.tipsText?.text = getStringRes(R.string.string_refresh_finish)
            }
            else -> {
                binding?.animationView?.playAnimation()
                binding?.tipsText?.text = getStringRes(R.string.string_refresh)
            }
        }
    }


    fun getStringRes(@StringRes resId: Int): String {
        return MyApplication.instance.getString(resId)
    }
}
