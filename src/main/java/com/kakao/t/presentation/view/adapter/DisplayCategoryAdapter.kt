/*
 * setCategories replaces the whole list. Each bind first resets the recycled row, then fills it
 * only for CategoryItem entries and loads their image with Picasso.
 */
package com.kakao.t.presentation.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kakao.t.vm.home.HomeViewModel
import com.kakao.taxi.R
import com.squareup.picasso.Picasso

/**
 * Grid of the business categories of the older business tab; a click hands the row's item to
 * the listener.
 */
class DisplayCategoryAdapter : RecyclerView.Adapter<DisplayCategoryAdapter.ViewHolder>() {

    private var items: List<HomeViewModel.CategoryViewItem> = emptyList()
    /**
     * A no-op until setOnClickListener is called. The bound lambda reads this field at click time.
     */
    private var onClick: (HomeViewModel.CategoryViewItem) -> Unit = {}

    fun setOnClickListener(listener: (HomeViewModel.CategoryViewItem) -> Unit) {
        onClick = listener
    }

    fun setCategories(categories: List<HomeViewModel.CategoryViewItem>) {
        items = categories
        // Every row is rebound; nothing is diffed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.home_biz_old_category_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // Cancels any pending load and clears the image and name first. Without this, a recycled
        // row would keep the previous category's image or text when the new item has none.
        Picasso.get().cancelRequest(holder.image)
        holder.image.setImageDrawable(null)
        holder.name.text = ""
        // Other kinds of CategoryViewItem stay blank but can still be clicked.
        if (item is HomeViewModel.CategoryViewItem.CategoryItem) {
            holder.name.text = item.category.displayCategoryName
            // A blank image URL is skipped, so the image stays cleared.
            if (item.category.image.isNotBlank()) {
                Picasso.get().load(item.category.image).into(holder.image)
            }
        }
        holder.itemView.setOnClickListener { onClick(item) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById<ImageView>(R.id.biz_old_category_image)!!
        val name: TextView = view.findViewById<TextView>(R.id.biz_old_category_name)!!
    }
}
