/*
 * Each row is redrawn entirely from its item and two adapter fields, selectedPosition and
 * directInputFare, so a change shows once the affected positions are notified. A tap on an enabled
 * row moves selectedPosition and notifies the old and new rows. The custom row's text watcher
 * writes straight into directInputFare, so the typed value outlives rebinding and recycling of
 * that row.
 */
package app.wheel.message

import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView
import app.extension.formatFixedFareWord
import app.wheel.call.ShowFixedFareInput
import app.wheel.databinding.FareTypeItemBinding
import com.kakao.wheel.domain.model.api.WheelCoupon
import com.kakao.wheel.domain.model.api.WheelFareType

/**
 * The fare-type picker's list: one row a fare type, one of them selected; the custom (fixed) fare
 * row shows its input while selected. The dialog's confirm reads selectedPosition and, for the
 * custom type, directInputFare.
 */
class FareTypeSelectionState(
    private val selectedList: List<FareTypeListItem>,
    selectedPosition: Int,
    private val isSelectEventFair: Boolean,
    private val showFixedFareInput: ShowFixedFareInput,
    private val couponList: List<WheelCoupon>,
    private val isEnabled: (FareTypeListItem) -> Boolean,
) : RecyclerView.Adapter<FareTypeSelectionState.ViewHolder>() {

    /**
     * Holds the watcher this holder's input currently carries, so the next bind can detach it
     * before the holder shows another row.
     */
    class ViewHolder(val binding: FareTypeItemBinding) : RecyclerView.ViewHolder(binding.root) {
        var fareWatcher: TextWatcher? = null
    }

    /**
     * Changed only by a row tap. A value matching no position leaves every row unselected.
     */
    var selectedPosition: Int = selectedPosition
        private set

    /** The fixed fare typed in; the stored fixed fare until the user types. */
    var directInputFare: Int = showFixedFareInput.fixedFare
        private set

    override fun getItemCount(): Int = selectedList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(FareTypeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = selectedList[position]
        val selected = position == selectedPosition
        with(holder.binding) {
            content.text = item.text
            radioButton.isSelected = selected
            // Setting the row's enabled state does not stop clicks on selectWrapper, so the
            // listener checks the same predicate again.
            root.isEnabled = isEnabled(item)
            bestBadge.visibility = if (isSelectEventFair && item.fareType == WheelFareType.AI) View.VISIBLE else View.GONE
            subMessage.visibility = View.GONE
            meterDesc.visibility = if (item.fareType == WheelFareType.Meter) View.VISIBLE else View.GONE
            val custom = item.fareType == WheelFareType.Custom
            fixedFareWrapper.visibility = if (custom && selected) View.VISIBLE else View.GONE
            // The old watcher is removed first, so the setText below cannot feed a previous row's
            // watcher. The new watcher is added after setText, so that call does not trigger it
            // either.
            holder.fareWatcher?.let { fixedFareInput.removeTextChangedListener(it) }
            holder.fareWatcher = null
            if (custom) {
                // Only an empty field is filled, and never with 0, so recycled text stays and a
                // zero fare leaves the field blank. Example: a fare of 15000 with an empty field
                // gets "15000".
                if (directInputFare > 0 && fixedFareInput.text.isNullOrEmpty()) fixedFareInput.setText(directInputFare.toString())
                fixedFareWord.text = directInputFare.formatFixedFareWord()
                holder.fareWatcher = fixedFareInput.doAfterTextChanged { text ->
                    directInputFare = text?.toString()?.toIntOrNull() ?: 0
                    fixedFareWord.text = directInputFare.formatFixedFareWord()
                }
            }
            selectWrapper.setOnClickListener {
                if (!isEnabled(item)) return@setOnClickListener
                val old = selectedPosition
                // Uses the holder's position at tap time rather than the position it was bound
                // with, since rows can move after binding.
                selectedPosition = holder.bindingAdapterPosition
                // Rebinding both rows updates their radio state and shows or hides the fixed-fare
                // input.
                notifyItemChanged(old)
                notifyItemChanged(selectedPosition)
            }
        }
    }
}
