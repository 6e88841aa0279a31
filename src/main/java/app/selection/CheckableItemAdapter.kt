/*
 * Shows a list of titled rows with an optional subtitle and icon. When selectable, it keeps one
 * checked row whose index is stored in selectedPosition. A tap goes through onItemClicked, which
 * redraws the old and new rows and then reports the tapped position. While an accessibility
 * service is on, each row gets a button-role delegate whose state text depends on whether the row
 * is enabled and selected.
 */
package app.selection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import agreement.ui.CheckableTextItemBinding
import androidx.recyclerview.widget.RecyclerView
import app.rx.disable
import app.rx.enable
import app.taxi.tiara.accessibilityServiceIsEnabled
import app.taxi.tiara.viewAccessibilityDelegate
import com.kakao.t.library.dialog.view.CheckableTextItemView

class CheckableItemAdapter(
    private val data: List<CheckableItemData>,
    private val selectable: Boolean,
    private var selectedPosition: Int,
    private val onItemClick: (position: Int) -> Unit
) : RecyclerView.Adapter<CheckableItemAdapter.CheckableItemViewHolder>() {
    data class CheckableItemData(
        val title: String,
        val subtitle: String? = null,
        val icon: Int? = null,
        val enable: Boolean = true
    )

    class CheckableItemViewHolder(val view: CheckableTextItemView) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = data.size

    /**
     * Both rows are rebound through notifyItemChanged, so onBindViewHolder recomputes isChecked
     * for each. For example, with 2 selected, a tap on 5 redraws row 2 unchecked, sets
     * selectedPosition to 5, redraws row 5 checked, then calls onItemClick(5). The callback also
     * runs when selectable is false.
     */
    private fun onItemClicked(holder: CheckableItemViewHolder, view: View) {
        if (selectable) {
            if (selectedPosition != RecyclerView.NO_POSITION) {
                notifyItemChanged(selectedPosition)
            }
            selectedPosition = holder.absoluteAdapterPosition
            notifyItemChanged(selectedPosition)
        }
        onItemClick(holder.absoluteAdapterPosition)
    }

    override fun onBindViewHolder(holder: CheckableItemViewHolder, position: Int) {
        val item = data[position]

        with(holder.view) {
            setText(item.title)
            setSubtext(item.subtitle)
            if (selectable) isChecked = position == selectedPosition
            setIcon(item.icon)
        }

        if (item.enable) {
            holder.view.enable()
            if (holder.view.context.accessibilityServiceIsEnabled()) {
                holder.view.viewAccessibilityDelegate(
                    "선택안됨",
                    item.title,
                    Button::class.java.name
                )
            }
        } else {
            // Disabled rows get a delegate with null state text, set before disable().
            if (holder.view.context.accessibilityServiceIsEnabled()) {
                holder.view.viewAccessibilityDelegate(
                    null,
                    item.title,
                    Button::class.java.name
                )
            }
            holder.view.disable()
        }

        // This runs after the enabled and disabled branches, so the selected row's delegate
        // replaces the earlier one, even for a disabled row. It checks selectedPosition even when
        // selectable is false.
        if (holder.view.context.accessibilityServiceIsEnabled() && position == selectedPosition) {
            holder.view.viewAccessibilityDelegate(
                "선택됨",
                item.title,
                Button::class.java.name
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckableItemViewHolder {
        val view = CheckableTextItemBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
            .root
        val holder = CheckableItemViewHolder(view)
        // The listener is attached once per holder and reads the holder's position at click time,
        // so a recycled holder reports the row it currently shows.
        holder.view.setOnClickListener { onItemClicked(holder, it) }
        return holder
    }
}
