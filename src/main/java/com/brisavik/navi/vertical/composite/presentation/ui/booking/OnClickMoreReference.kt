/*
 * Adapts the activity's onClickMore into a two-argument function value, passing the vertical code
 * and reservation flag unchanged.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.booking

import app.vertical3.VerticalCode

internal class OnClickMoreReference(
    private val receiver: CompositeBookingActivity,
) : (VerticalCode, Boolean) -> Unit {
    override fun invoke(verticalCode: VerticalCode, isReservation: Boolean) {
        receiver.onClickMore(verticalCode, isReservation)
    }
}
