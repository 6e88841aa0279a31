package com.kakao.taxi.ui.home

import app.dialog.StandardDialogScope as DialogBuilder
import app.resources8.StringIds as StringResources
internal class ContinueReservationDialogButton(
    private val fragment: OptionSelectFragment,
) : (DialogBuilder.ButtonSpecBuilder) -> Unit {
    /**
     * Negative button that keeps the reservation; clicking it only logs a keep event.
     */
    override fun invoke(negativeButton: DialogBuilder.ButtonSpecBuilder) {
        negativeButton.text(StringResources.taxi_reservation_continue)
        negativeButton.onClick(KeepReservationClickListener(fragment))
    }
}
