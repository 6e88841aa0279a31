/*
 * Binds a fixed list of reasons given at construction. onItemClick reports a tap, and the
 * highlight changes only when the host calls setSelectedReason, which rebinds the rows. A row
 * counts as selected by equality with selectedReason, and that one test drives both its text
 * colour and its background.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CancelReasonItemBinding
import app.ui.util.setThrottledOnClickListener
import com.kakao.rentcar.domain.entity.CancelInfo.CancelReason
import com.kakao.taxi.R

/**
 * The detail reasons of one cancel reason in the older cancel dialog; the selected one is
 * highlighted and a tap reports the tapped reason.
 */
class ReasonAdapter(
    private val items: List<CancelReason>,
    private val onItemClick: (CancelReason) -> Unit
) : RecyclerView.Adapter<ReasonAdapter.ReasonViewHolder>() {

    /** Null means no row is highlighted. */
    private var selectedReason: CancelReason? = null

    fun setSelectedReason(cancelReason: CancelReason?) {
        selectedReason = cancelReason
        // Every row is rebound because the previous selection's position is not kept; with an
        // empty list the range is 0 and nothing is redrawn.
        notifyItemRangeChanged(0, itemCount)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReasonViewHolder =
        ReasonViewHolder(CancelReasonItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ReasonViewHolder, position: Int) {
        val item = items[position]
        val binding = holder.binding
        // The listener is set again at each bind, so a recycled holder reports the item now at its
        // position.
        binding.root.setThrottledOnClickListener { onItemClick(item) }
        binding.textView.text = item.reason
        binding.textView.setTextColor(
            ContextCompat.getColor(
                binding.root.context,
                if (item == selectedReason) R.color.primary2 else R.color.neutral1
            )
        )
        // The background uses the same test as the text colour, so a row is either fully
        // highlighted or fully plain.
        binding.root.setBackgroundResource(
            if (item == selectedReason) R.drawable.rentcar_shape_cancel_reason_item_selected_bg else R.drawable.rentcar_shape_cancel_reason_item_bg
        )
    }

    class ReasonViewHolder(val binding: CancelReasonItemBinding) : RecyclerView.ViewHolder(binding.root)
}
