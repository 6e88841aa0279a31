package com.kakao.taxi.ui.pet.ui

import res.StringResources
import dialog.DialogBuilder

/**
 * Builds the "continue reservation" negative button; tap emits Tiara `type=keep`.
 */
internal class KeepReservationNegativeButton(
    private val fragment: PetTaxiOptionDetailFragment
) : (DialogBuilder.DialogButtonBuilder) -> Unit {
    override fun invoke(negativeButton: DialogBuilder.DialogButtonBuilder) {
        negativeButton.text(StringResources.taxi_reservation_continue)
        // Keep and stop log the same event name and differ only by type.
        negativeButton.onClick(KeepReservationClickHandler(fragment))
    }
}
