package com.tellerel.core.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** A list of one row type: [create] makes a row's holder, [bind] shows row i in it. */
open class RowAdapter<VH : RecyclerView.ViewHolder>(
    private val count: () -> Int,
    private val create: (LayoutInflater, ViewGroup) -> VH,
    private val bind: (VH, Int) -> Unit,
) : RecyclerView.Adapter<VH>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = create(LayoutInflater.from(parent.context), parent)

    override fun onBindViewHolder(holder: VH, position: Int) = bind(holder, position)

    override fun getItemCount(): Int = count()
}
