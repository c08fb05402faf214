/*
 * Binds a Renqi bean into a game-info row, and a click passes that same bean to
 * RenqiListener.onRenqiUpdate. The click listener is reset on each bind so that recycled rows
 * report their current bean.
 */
package com.tellerel.core.adapters.home.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.beans.Renqi
import com.tellerel.core.databinding.RenqiItemBinding
import app.download.RenqiListener

class RenqiHolder(val binding: RenqiItemBinding) : RecyclerView.ViewHolder(binding.root) {
    private fun onItemClick(listener: RenqiListener, bean: Renqi, view: View) {
        listener.onRenqiUpdate(bean)
    }

    fun bind(bean: Renqi, listener: RenqiListener) {
        binding.gameInfo.setBean(bean)
        binding.root.setOnClickListener { onItemClick(listener, bean, it) }
    }

}
