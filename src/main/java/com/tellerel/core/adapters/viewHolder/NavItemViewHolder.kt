/*
 * Binds a Navigation item to a row, and passes that same item to the caller's lambda when the row
 * is tapped.
 */
package com.tellerel.core.adapters.viewHolder

import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.beans.Navigation
import com.tellerel.core.databinding.NavItemBinding

class NavItemViewHolder(val binding: NavItemBinding) : RecyclerView.ViewHolder(binding.root){

    fun bind(nav: Navigation, listener: (Navigation) -> Unit) {
        binding.nav = nav
        binding.root.setOnClickListener {
            listener.invoke(nav)
        }
    }
}
