package com.kakao.taxi.ui.pet.ui

import app.resources8.StringIds as StringResources
import app.dialog.StandardDialogScope as DialogBuilder
/**
 * Builds the "continue reservation" negative button; tap emits Tiara `type=keep`.
 */
internal class KeepReservationNegativeButton(
    private val fragment: PetTaxiOptionDetailFragment
) : (DialogBuilder.ButtonSpecBuilder) -> Unit {
    override fun invoke(negativeButton: DialogBuilder.ButtonSpecBuilder) {
        negativeButton.text(StringResources.taxi_reservation_continue)
        // Keep and stop log the same event name and differ only by type.
        negativeButton.onClick(KeepReservationClickHandler(fragment))
    }
}
