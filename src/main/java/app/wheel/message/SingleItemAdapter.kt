/*
 * Shows at most one text row, present only when item is non-null and its show flag is true.
 */
package app.wheel.message

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.location5.DividerTags
import app.wheel.databinding.SearchHistoryHeaderBinding2

internal class SingleItemAdapter : RecyclerView.Adapter<SingleItemAdapter.TextViewHolder>() {

    class TextViewHolder(val binding: SearchHistoryHeaderBinding2) : RecyclerView.ViewHolder(binding.root)

    data class Item(
        val text: String,
        val show: Boolean,
    )

    /**
     * Every assignment, even of an equal value, refreshes the whole list. Null yields zero rows.
     */
    var item: Item? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        // Both a null item and show=false give a count of 0.
        return if (item?.show == true) 1 else 0
    }

    override fun onBindViewHolder(holder: TextViewHolder, position: Int) {
        holder.binding.tvContent.text = item?.text ?: ""
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextViewHolder {
        val binding = SearchHistoryHeaderBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
        return TextViewHolder(binding).apply {
            // The divider skip tag is set once at creation, since the row's view is reused across
            // binds.
            binding.root.setTag(DividerTags.lib_core_divider_skip_tag, true)
        }
    }
}
