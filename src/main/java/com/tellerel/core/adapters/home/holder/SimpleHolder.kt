/*
 * Holds a DefaultBinding's root as a view holder and adds no behavior of its own.
 */
package com.tellerel.core.adapters.home.holder

import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.databinding.DefaultBinding

class SimpleHolder(val binding: DefaultBinding) : RecyclerView.ViewHolder(binding.root)
