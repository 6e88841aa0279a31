/*
 * Configures a dialog button spec: it sets the continue text and attaches
 * KeepReservationClickHandler, and unlike CancelReservationPositiveButton it never sets the
 * destructive flag.
 */
package com.kakao.taxi.ui.pet.ui

import app.resources8.StringIds as StringResources
import app.dialog.StandardDialogScope
/**
 * Builds the "continue reservation" negative button; tap emits Tiara `type=keep`.
 */
internal class KeepReservationNegativeButton(
    private val fragment: PetTaxiOptionDetailFragment
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(negativeButton: StandardDialogScope.ButtonSpecBuilder) {
        negativeButton.text(StringResources.taxi_reservation_continue)
        // The fragment is passed on only so its screenName can go into the event name.
        negativeButton.onClick(KeepReservationClickHandler(fragment))
    }
}
