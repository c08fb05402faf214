/*
 * A load-more footer for the refresh layout: it inflates a fixed-height row that holds a spinning
 * progress image and a tip text. The layout drives it through onStateChanged and onFinish, and
 * both use the binding and ProgressDrawable that init creates once. Pulling up, releasing and
 * loading start the spinner and swap the tip string, and finishing stops it.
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
import com.tellerel.core.databinding.CustomRecyclerFooterBinding
import com.tellerel.core.utils.DensityUtils
import com.scwang.smart.drawable.ProgressDrawable
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleComponent
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout

class CustomFooterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SimpleComponent(context, attrs, defStyleAttr),
    RefreshFooter {

    private var binding: CustomRecyclerFooterBinding? = null
    private var loadingDrawable: ProgressDrawable? = null

    init {
        val inflate =
            LayoutInflater.from(context).inflate(R.layout.view_custom_recycler_footer, this, false)
        // Width matches the parent and height is fixed at 68 dp, converted to pixels through
        // DensityUtils.dp2px.
        inflate.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            DensityUtils.dp2px(
                MyApplication.instance, 68
            )
        )
        addView(inflate)
        binding = DataBindingUtil.bind(inflate)
        loadingDrawable = ProgressDrawable()
        binding?.loadingImage?.setImageDrawable(loadingDrawable)
        // The drawable starts out stopped, so the spinner stays idle until a pull-up state starts
        // it.
        loadingDrawable?.stop()
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        super.onFinish(refreshLayout, success)
        // The returned value is how many milliseconds the layout holds the footer after loading
        // ends; 0 means no hold.
        return 0
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        when (newState) {
            RefreshState.PullUpToLoad -> {
                loadingDrawable?.start()
                binding?.tipsText?.text = getStringRes(R.string.game_load_more_pull_down_tips2)
            }
            // The tip text is left as PullUpToLoad set it.
            RefreshState.ReleaseToLoad -> {
                loadingDrawable?.start()
            }
            RefreshState.Loading -> {
                loadingDrawable?.start()
                binding?.tipsText?.text = getStringRes(R.string.string_refresh)
            }
            // Only the spinner stops here, and the tip text keeps its last value; every other
            // state changes nothing.
            RefreshState.LoadFinish -> loadingDrawable?.stop()
            else -> {}
        }
    }

    /**
     * Strings are resolved through the application instance, not the view's own context.
     */
    fun getStringRes(@StringRes resId: Int): String {
        return MyApplication.instance.getString(resId)
    }
}
