/*
 * Shows a fixed list of cancel reasons as a RecyclerView, highlighting at most one selected
 * reason. Tapping a row only reports the reason through onItemClick. The highlight moves only when
 * the caller passes the choice back through setSelectedReason, which redraws every row.
 * BindingViewHolder does the shared click wiring and leaves styling to CancelReasonViewHolder.
 */
package rentcar.cancel.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.kakao.rentcar.rental.domain.entity.CancelInfo.CancelReason
import app.databinding.CancelReasonItemBinding
import app.resources6.DrawableResourceIds
import app.resources8.ColorResources
import app.ui.util.setThrottledOnClickListener

internal class CancelReasonAdapter(
    private val items: List<CancelReason>,
    private val onItemClick: (CancelReason) -> Unit
) : RecyclerView.Adapter<CancelReasonAdapter.BindingViewHolder<out ViewBinding>>() {

    /**
     * Null means no row is highlighted.
     */
    private var selectedReason: CancelReason? = null

    /**
     * Rebinds all rows so the old highlight is cleared and the new one is drawn. With 5 items this
     * is notifyItemRangeChanged(0, 5).
     */
    fun setSelectedReason(cancelReason: CancelReason?) {
        selectedReason = cancelReason
        notifyItemRangeChanged(0, itemCount)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: BindingViewHolder<out ViewBinding>, position: Int) {
        val item = items[position]
        // Selection is matched by equality with the item, not by position.
        holder.bind(
            item = item,
            isSelectedItem = item == selectedReason,
            onItemClick = onItemClick,
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<out ViewBinding> {
        val inflater = LayoutInflater.from(parent.context)
        val binding = CancelReasonItemBinding.inflate(inflater, parent, false)
        return CancelReasonViewHolder(binding)
    }

    /**
     * The generic binding type lets a subclass's onBind receive its own binding type without
     * casting.
     */
    abstract class BindingViewHolder<Binding : ViewBinding>(private val binding: Binding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            item: CancelReason,
            isSelectedItem: Boolean,
            onItemClick: (CancelReason) -> Unit,
        ) {
            // The listener is set again on every bind, so a recycled view always reports the item
            // it now shows.
            binding.root.setThrottledOnClickListener { onItemClick(item) }
            onBind(binding, item, isSelectedItem)
        }

        abstract fun onBind(binding: Binding, item: CancelReason, isSelectedItem: Boolean)
    }

    class CancelReasonViewHolder(binding: CancelReasonItemBinding) :
        BindingViewHolder<CancelReasonItemBinding>(binding) {

        /**
         * Both branches set the text colour and the background, so a recycled row never keeps the
         * previous row's style.
         */
        override fun onBind(binding: CancelReasonItemBinding, item: CancelReason, isSelectedItem: Boolean) {
            binding.textView.text = item.reason
            binding.textView.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    if (isSelectedItem) ColorResources.primary2 else ColorResources.neutral1
                )
            )
            binding.root.setBackgroundResource(
                if (isSelectedItem) {
                    DrawableResourceIds.rentcar_shape_cancel_reason_item_selected_bg
                } else {
                    DrawableResourceIds.rentcar_shape_cancel_reason_item_bg
                }
            )
        }
    }
}
