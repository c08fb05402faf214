/*
 * Keeps its own copy of the navigation entries, which setList refills, and binds each entry to a
 * NavItemViewHolder whose tap hands the entry's type and target to Router.
 */
package com.tellerel.core.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.adapters.viewHolder.NavItemViewHolder
import com.tellerel.core.beans.Navigation
import com.tellerel.core.databinding.NavItemBinding
import com.tellerel.core.helpers.Router

/** The home function row's entries; a tap opens the entry's link. */
class NavigationAdapter : RecyclerView.Adapter<NavItemViewHolder>() {
    private val items = ArrayList<Navigation>()

    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: Collection<Navigation>) {
        // Because the entries are copied into items, later changes to the caller's collection
        // don't reach the list.
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        NavItemViewHolder(NavItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: NavItemViewHolder, position: Int) {
        // The row's context is cast to Activity, so the cast throws unless the list sits in an
        // Activity's views; executePendingBindings then applies the binding at once instead of on
        // the next frame.
        holder.bind(items[position]) { Router.instance.open(holder.itemView.context as Activity, it.type, it.target) }
        holder.binding.executePendingBindings()
    }
}
