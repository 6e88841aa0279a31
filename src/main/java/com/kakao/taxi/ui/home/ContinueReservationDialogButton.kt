/*
 * Builds a negative dialog button labelled with the continue-reservation string. Its click handler
 * is a KeepReservationClickListener bound to the same OptionSelectFragment.
 */
package com.kakao.taxi.ui.home

import app.dialog.StandardDialogScope
import app.resources8.StringIds as StringResources
internal class ContinueReservationDialogButton(
    private val fragment: OptionSelectFragment,
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(negativeButton: StandardDialogScope.ButtonSpecBuilder) {
        negativeButton.text(StringResources.taxi_reservation_continue)
        negativeButton.onClick(KeepReservationClickListener(fragment))
    }
}
