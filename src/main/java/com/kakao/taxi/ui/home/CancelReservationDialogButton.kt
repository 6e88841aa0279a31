/*
 * Builds the positive button of a StandardDialog for OptionSelectFragment. It sets the
 * cancel-reservation label, marks the button destructive and attaches a
 * CancelReservationClickListener. That listener receives the constructor's cancelReservation flag
 * under the name clearSettings.
 */
package com.kakao.taxi.ui.home

import app.dialog.StandardDialogScope
import app.resources3.StringResourceIds as StringResources
internal class CancelReservationDialogButton(
    private val fragment: OptionSelectFragment,
    private val cancelReservation: Boolean,
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(positiveButton: StandardDialogScope.ButtonSpecBuilder) {
        positiveButton.text(StringResources.taxi_reservation_cancel_button_title)
        positiveButton.destructive(true)
        positiveButton.onClick(
            CancelReservationClickListener(
                fragment = fragment,
                clearSettings = cancelReservation,
            ),
        )
    }
}
