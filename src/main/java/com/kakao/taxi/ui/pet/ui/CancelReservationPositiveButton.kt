/*
 * Fills in the positive button of a stop-reservation dialog: its title text, the destructive flag,
 * and a click handler that carries the fragment and clearMessage through.
 */
package com.kakao.taxi.ui.pet.ui

import app.resources3.StringResourceIds as StringResources
import app.dialog.StandardDialogScope
/**
 * Builds the destructive "stop reservation" positive button; its tap is
 * handled by [CancelReservationClickHandler].
 */
internal class CancelReservationPositiveButton(
    private val fragment: PetTaxiOptionDetailFragment,
    private val clearMessage: Boolean
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(positiveButton: StandardDialogScope.ButtonSpecBuilder) {
        positiveButton.text(StringResources.taxi_reservation_cancel_button_title)
        positiveButton.destructive(true)
        // clearMessage is passed on unchanged; when it is true the handler also nulls
        // dialogMessage before it hides the bottom panel.
        positiveButton.onClick(
            CancelReservationClickHandler(
                fragment, clearMessage
            )
        )
    }
}
