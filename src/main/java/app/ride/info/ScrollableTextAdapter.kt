/*
 * Shows a fixed list of strings, one per row, each put into the text view of the scrollable text
 * item layout. The list is given at construction and is never changed by this adapter.
 */
package app.ride.info

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.bike.res.IdResources
import app.bike.res.LayoutResources

internal class ScrollableTextAdapter(
    private val data: List<String>,
) : RecyclerView.Adapter<ScrollableTextAdapter.TextViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(
                LayoutResources.bike_layout_common_scrollable_text_item,
                parent,
                false,
            )
        return TextViewHolder(view)
    }

    override fun onBindViewHolder(holder: TextViewHolder, position: Int) {
        val text = data[position]
        holder.text!!.text = text
    }

    override fun getItemCount(): Int = data.size


    /**
     * The TextView is looked up once per holder; onBindViewHolder dereferences it with !!, so a
     * layout lacking that id fails on bind.
     */
    internal class TextViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text = view.findViewById<TextView>(IdResources.text)
    }
}
