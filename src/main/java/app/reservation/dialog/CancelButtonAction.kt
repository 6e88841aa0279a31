/*
 * Zero-argument action that invokes onCancel, calls EventTracker.reservationCancelButtonClick,
 * then passes selectedState and true to setSelectedState, in that order.
 */
package app.reservation.dialog

import androidx.compose.runtime.MutableState
import analytics3.EventTracker

internal class CancelButtonAction(
    private val onCancel: () -> Unit,
    private val selectedState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        onCancel()
        EventTracker.reservationCancelButtonClick()
        setSelectedState(selectedState, true)
    }
}
