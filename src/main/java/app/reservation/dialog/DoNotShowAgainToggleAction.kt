/*
 * Logs an analytics event on each toggle, then writes the checked value into the supplied
 * MutableState so composables that read it recompose.
 */
package app.reservation.dialog

import androidx.compose.runtime.MutableState
import analytics3.EventTracker

/**
 * Toggle state updater for do-not-show preference.
 */
internal class DoNotShowAgainToggleAction(
    private val flag: MutableState<Boolean>,
) : (Boolean) -> Unit {

    override fun invoke(isChecked: Boolean) {
        EventTracker.reservationStartTripGuideDialogDoNotShowAgainButtonClick()
        flag.value = isChecked
    }
}
