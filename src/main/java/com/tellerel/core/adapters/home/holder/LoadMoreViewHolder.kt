/*
 * Footer row that shows a spinning progress drawable and a hint text while more items load. bind
 * shares the caller's observable loading flag with the layout and creates the drawable. setLoading
 * writes that flag and starts or stops the animation, so the spinner only animates once bind has
 * run.
 */
package com.tellerel.core.adapters.home.holder

import androidx.databinding.ObservableField
import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.MyApplication
import com.tellerel.core.R
import com.tellerel.core.databinding.FootBinding
import com.scwang.smart.drawable.ProgressDrawable

/**
 * 加载更多的ViewHolder
 * 负责展示加载更多的状态，包含动画效果
 */
class LoadMoreViewHolder(
    val binding: FootBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Null until bind, so a setLoading call before then only updates the flag.
     */
    private var loadingDrawable: ProgressDrawable? = null

    // 设置加载状态，并启停动画
    fun setLoading(isLoading: Boolean, hasMore: Boolean) {
        binding.loadMore?.set(isLoading)
        
        if (isLoading) {
            loadingDrawable?.start()
        } else {
            loadingDrawable?.stop()
        }
    }

    // 绑定数据并设置动画
    fun bind(loadMore: ObservableField<Boolean>) {
        binding.loadMore = loadMore
        // Creates a new drawable on every bind, replacing any drawable from an earlier bind.
        loadingDrawable = ProgressDrawable()
        binding.loadingImage.setImageDrawable(loadingDrawable)
        binding.tips.text = MyApplication.appContext.getString(R.string.game_load_more_tips)
    }
    
    // 设置底部填充
    fun setBottomPadding(padding: Int) {
        // Replaces all four paddings, so left, top and right are set to zero.
        binding.root.setPadding(0, 0, 0, padding)
    }
}
