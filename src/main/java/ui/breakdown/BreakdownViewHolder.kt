/*
 * Fills one emergency row by setting its label from a string resource. It also sets a throttled
 * click listener that runs the handler for the row's type. Because holders are reused, each bind
 * sets both the text and the listener again for the new type.
 */
package ui.breakdown

import androidx.recyclerview.widget.RecyclerView
import app.bike.res.BikeStringIds
import app.binding4.RidingItemEmergencyBinding
import app.ui.util.setThrottledOnClickListener
import ui.breakdown.BreakdownAdapter.BreakdownType

internal class BreakdownViewHolder(private val binding: RidingItemEmergencyBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Only the handler that matches type is used; the other three are ignored.
     */
    fun bind(
        type: BreakdownType,
        onClickSmartLockBreakDown: () -> Unit,
        onClickDeviceBreakDown: () -> Unit,
        onClickAccidentOccurrence: () -> Unit,
        onClickCustomerCenter: () -> Unit,
    ) {
        // The strings are resolved through the row view's own context.
        val context = binding.root.context
        when (type) {
            BreakdownType.SMARTLOCK_BROKEN -> {
                binding.text.text = context.getString(BikeStringIds.bike_lock_malfunction)
                // The listener goes on the root view, so the whole row, not only the text, takes
                // taps.
                binding.root.setThrottledOnClickListener { onClickSmartLockBreakDown() }
            }
            BreakdownType.DEVICE_BREAKDOWN -> {
                binding.text.text = context.getString(BikeStringIds.bike_vehicle_malfunction)
                binding.root.setThrottledOnClickListener { onClickDeviceBreakDown() }
            }
            BreakdownType.ACCIDENT_OCCURRENCE -> {
                binding.text.text = context.getString(BikeStringIds.bike_accident_occurence)
                binding.root.setThrottledOnClickListener { onClickAccidentOccurrence() }
            }
            BreakdownType.CUSTOMER_CENTER -> {
                binding.text.text = context.getString(BikeStringIds.bike_inquiries)
                binding.root.setThrottledOnClickListener { onClickCustomerCenter() }
            }
        }
    }
}
