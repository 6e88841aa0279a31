/*
 * Lists report reasons that the user can toggle on and off independently, several at once. Each
 * click flips the item's own selected flag in place, redraws that row and emits the position with
 * its new flag on a relay. Assigning items redraws the whole list. Subscribers read the clicks
 * through select().
 */
package app.selection

import com.jakewharton.rxrelay2.PublishRelay
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.resources8.ColorResources
import app.taxi.binding.TaxiIncorrectReportBinding
import app.taxi.tiara.accessibilityServiceIsEnabled
import app.taxi.tiara.viewAccessibilityDelegate
import com.kakao.taxi.model.IncorrectReportData
import io.reactivex.Observable

class IncorrectReportAdapter : RecyclerView.Adapter<IncorrectReportAdapter.ReportViewHolder>() {

    /**
     * Replacing the list always triggers a full redraw; the adapter keeps no copy, so the items'
     * selected flags are shared with whoever set them.
     */
    var items: List<IncorrectReportData> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Emits pairs of position and the item's selected flag after the toggle, so subscribers see
     * the new state.
     */
    private val selectRelay = PublishRelay.create<Pair<Int, Boolean>>()

    override fun getItemCount(): Int = items.size

    /**
     * hide() exposes only the Observable side, so outside code cannot push values into the relay.
     */
    fun select(): Observable<Pair<Int, Boolean>> = selectRelay.hide()

    override fun onBindViewHolder(holder: ReportViewHolder, position: Int) {
        val item = items[position]
        // The callback captures this item and position at bind time, so a click reports the values
        // from when the row was last bound.
        holder.bind(item, position) { pos ->
            notifyItemChanged(pos)
            selectRelay.accept(pos to item.selected)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportViewHolder {
        val binding = TaxiIncorrectReportBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ReportViewHolder(binding)
    }

    class ReportViewHolder(
        private val binding: TaxiIncorrectReportBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: IncorrectReportData, position: Int, onClick: (Int) -> Unit) {
            // Every row gets a delegate with its title when accessibility is on; selected rows get
            // a second call below that adds the fixed state description string.
            if (binding.root.context.accessibilityServiceIsEnabled()) {
                binding.root.viewAccessibilityDelegate(guideText = item.title,
                    className = Button::class.java.name)
            }

            binding.name.text = item.title

            val desc = item.description
            // A null or empty description collapses its view so the title stands alone.
            if (desc.isNullOrEmpty()) {
                binding.description.visibility = View.GONE
            } else {
                binding.description.visibility = View.VISIBLE
                binding.description.text = item.description
            }
            if (item.selected == true) {
                binding.name.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        ColorResources.primary1
                    )
                )
                binding.infoIcon.visibility = View.VISIBLE
                if (binding.root.context.accessibilityServiceIsEnabled()) {
                    binding.root.viewAccessibilityDelegate(stateDescription = "선택됨",
                        guideText = item.title,
                        className = Button::class.java.name)
                }
            } else {
                binding.name.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        ColorResources.neutral1
                    )
                )
                binding.infoIcon.visibility = View.GONE
            }
            // The flag is flipped before the callback runs, so notifyItemChanged rebinds the row
            // with the new colour and icon.
            binding.root.setOnClickListener {
                item.selected = !item.selected
                onClick(position)
            }
        }
    }

}
