/*
 * Chooses one of three outcomes. If showToggle is set, it sends true to setToggleValue. Otherwise
 * a usable pass sends true to setFlagValue. If neither applies, onReserve gets the reservation and
 * a null string.
 */
package app.reservation.dialog

import androidx.compose.runtime.MutableState
import com.brisavik.newbike.domain.model.Pass
import com.brisavik.newbike.domain.model.Reservation

internal class ReservationButtonAction(
    private val showToggle: Boolean,
    private val pass: Pass?,
    private val reservation: Reservation,
    private val onReserve: (Reservation, String?) -> Unit,
    private val toggleState: MutableState<Boolean>,
    private val flagState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (showToggle) {
            setToggleValue(toggleState, true)
        } else {
            // A null pass and a false canUse result both lead to onReserve.
            val canUsePass = pass?.canUse(reservation.device) == true
            if (canUsePass) {
                setFlagValue(flagState, true)
            } else {
                onReserve(reservation, null)
            }
        }
    }
}
