/*
 * Shows a list of ClassifyType entries in a RecyclerView, inflating one ClassifyItemBinding row
 * per item and letting ClassifyViewHolder bind it.
 */
package app.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.download.ClassifyTypeListener
import app.home.holder.ClassifyViewHolder
import com.tellerel.core.beans.ClassifyType
import com.tellerel.core.databinding.ClassifyItemBinding

class ClassifyTypeAdapter(private val typeList: ArrayList<ClassifyType>,private val listener: ClassifyTypeListener) :
        RecyclerView.Adapter<ClassifyViewHolder>() {

    override fun getItemCount(): Int {
        return typeList.size
    }

    override fun onBindViewHolder(holder: ClassifyViewHolder, position: Int) {
            val typeItem = typeList[position]
            // The holder receives the row position and the one listener shared by all rows, along
            // with the item itself.
            holder.bind(position,typeItem,listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClassifyViewHolder {
            val binding = ClassifyItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ClassifyViewHolder(binding)
    }
}
