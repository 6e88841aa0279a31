/*
 * Shows rows of title, optional subtitle and optional icon in a RecyclerView, optionally as a
 * single-choice list. The adapter itself holds the selected position: binding checks only the row
 * at that position, and a click moves the selection, redraws the old and new rows, then reports
 * the clicked position to the caller.
 */
package app.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import agreement.ui.CheckableTextItemBinding
import androidx.recyclerview.widget.RecyclerView
import com.kakao.t.library.dialog.view.CheckableTextItemView

internal class CheckableAdapter(
    private val data: List<CheckableItemData>,
    private val selectable: Boolean,
    private var selectedPosition: Int,
    private val onItemClick: (position: Int) -> Unit
) : RecyclerView.Adapter<CheckableAdapter.ViewHolder>() {
    data class CheckableItemData(val title: String, val subtitle: String? = null, val icon: Int? = null)
    class ViewHolder(val view: CheckableTextItemView) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        holder.view.run {
            setText(item.title)
            setSubtext(item.subtitle)
            if (selectable) isChecked = position == selectedPosition
            setIcon(item.icon)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = CheckableTextItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        ).root
        return ViewHolder(binding).apply {
            view.setOnClickListener {
                // In selectable mode, refresh the previous and the new selected row
                if (selectable) {
                    // A value of -1 means nothing is selected yet, so there is no old row to
                    // redraw.
                    if (selectedPosition != -1) notifyItemChanged(selectedPosition)
                    selectedPosition = absoluteAdapterPosition
                    notifyItemChanged(selectedPosition)
                }
                // Runs in both modes; absoluteAdapterPosition is read at click time, so it
                // reflects the row's current position rather than the one at creation.
                onItemClick(absoluteAdapterPosition)
            }
        }
    }
}
