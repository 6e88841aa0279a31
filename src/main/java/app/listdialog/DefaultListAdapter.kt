/*
 * Renders each item of a SelectableListAdapter as a single text row. The view holder is inflated
 * from the default list item layout and fills its name view from the item, while item storage and
 * click-to-select handling come from the base adapter.
 */
package app.listdialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.kakao.taxi.R
import app.kin.ViewIds

class DefaultListAdapter<T> : SelectableListAdapter<T>() {

    override fun onBindViewHolder(recyclerViewHolder: ItemViewHolder<T>, position: Int) {
        recyclerViewHolder.setItem(getItemAt(position), position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<T> {
        return DefaultItemViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.default_dialog_list_item,
                    parent, false
                )
        )
    }

    private inner class DefaultItemViewHolder(itemView: View) :
        ItemViewHolder<T>(itemView) {
        var name: TextView = itemView.findViewById<TextView>(ViewIds.name)!!

        override fun setItem(item: T, position: Int) {
            // CharSequence items keep any spans; other items go through toString(), so a null item
            // shows the text "null".
            name.text = if (item is CharSequence) item else item.toString()
        }
    }
}
