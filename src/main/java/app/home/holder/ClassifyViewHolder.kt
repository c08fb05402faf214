/*
 * Binds one category row and reports a tap to ClassifyTypeListener with the row's position and
 * item.
 */
package app.home.holder

import androidx.recyclerview.widget.RecyclerView
import app.download.ClassifyTypeListener
import com.tellerel.core.beans.ClassifyType
import com.tellerel.core.databinding.ClassifyItemBinding

class ClassifyViewHolder(val binding: ClassifyItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(position: Int, item: ClassifyType, listener: ClassifyTypeListener) {
        binding.classify = item
        binding.root.setOnClickListener { listener.onClassifySelected(position, item) }
        // Applies the new item now, not on the next frame, so a recycled row never briefly shows
        // the old one.
        binding.executePendingBindings()
    }
}
