/*
 * Shows a capped list of categories in a RecyclerView, inflating one binding per row and handing
 * each holder its category, position and the optional click callback.
 */
package home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.adapters.home.holder.CategoryViewHolder
import com.tellerel.core.beans.Category
import com.tellerel.core.databinding.CategoryBinding

class CategoryAdapter (private val itemClick: ((Category, Int) -> Unit)? = null) : RecyclerView.Adapter<CategoryViewHolder>() {
    private val categories: MutableList<Category> = ArrayList()


    /**
     * Replaces the contents with the first `limit` entries of list; e.g. 6 categories with the
     * default 4 keeps the first four, while a list of 2 keeps both. An empty list leaves the
     * adapter empty.
     */
    fun updateCategories(list: List<Category>, limit: Int = 4) {
        categories.clear()
        if (list.isNotEmpty()) {
            categories.addAll(list.subList(0, minOf(limit, list.size)))
        }
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int {
        return categories.size
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = categories[position]
        holder.bind(category, itemClick, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val itemBinding = CategoryBinding.inflate(
            LayoutInflater.from(parent.context), parent, false,
        )
        return CategoryViewHolder(itemBinding)
    }

}
