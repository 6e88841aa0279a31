/*
 * Base RecyclerView adapter that keeps its own item list and turns a tap on any row into an
 * item-selected callback. Each view holder registers itself as its row's click listener in init. A
 * click passes the holder's current adapter position to dispatchItemSelected, which looks up the
 * item and calls the single registered listener, if any. Subclasses supply onCreateViewHolder and
 * setItem.
 */
package app.listdialog

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 可选的列表适配器
 */
abstract class SelectableListAdapter<T> : RecyclerView.Adapter<SelectableListAdapter<T>.ItemViewHolder<T>>() {
    private var itemSelectedListener: ItemSelectedListener<in T>? = null

    private val items = ArrayList<T>()

    fun interface ItemSelectedListener<T> {
        fun onItemSelected(item: T, position: Int)
    }

    fun setItemSelectedListener(itemSelectedListener: ItemSelectedListener<in T>) {
        this.itemSelectedListener = itemSelectedListener
    }

    fun addItem(item: T) {
        items.add(item)
        notifyItemInserted(itemCount - 1)
    }

    fun getItemAt(position: Int): T {
        return items[position]
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun getItems(): List<T> {
        // Returns a copy, so callers can't change the adapter's list without the matching
        // notifications.
        return ArrayList(items)
    }

    fun setItems(items: List<T>) {
        this.items.clear()
        this.items.addAll(items)
        // Redraws every row because the whole list is replaced; passing an empty list clears the
        // adapter.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(recyclerViewHolder: ItemViewHolder<T>, position: Int) {
        recyclerViewHolder.setItem(getItemAt(position), position)
    }

    protected fun dispatchItemSelected(position: Int) {
        val mItemSelectedListener = itemSelectedListener
        if (mItemSelectedListener != null && itemSelectedListener != null) {
            mItemSelectedListener.onItemSelected(getItemAt(position), position)
        }
    }

    abstract inner class ItemViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener{
        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            dispatchItemSelected(absoluteAdapterPosition)
        }
        abstract fun setItem(item: T, position: Int)
    }
}
