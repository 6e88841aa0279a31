/*
 * Adapts a fixed list of texts to a RecyclerView, with one platform simple_list_item_1 row per
 * item, bound by position.
 */
package app.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A plain list of texts for a dialog's list, one line each. */
class StringAdapter(private val items: List<CharSequence>) : RecyclerView.Adapter<StringAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    /**
     * The cast relies on simple_list_item_1 having a TextView as its root. Passing attachToRoot as
     * false leaves adding the row to RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(
            LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
        )

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = items[position]
    }
}
