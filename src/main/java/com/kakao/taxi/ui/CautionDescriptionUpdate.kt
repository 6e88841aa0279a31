/*
 * Renders the caution description through highlightText and assigns the result to the caution row
 * on the reservation confirmation screen.
 */
package com.kakao.taxi.ui

import app.location8.highlightText
import com.kakao.taxi.ui.home.rowText
internal fun ReservationConfirmActivity.updateCautionDescription(cautionDescription: String) {
    viewBinding.taxiReservationCautionLayout.reservationCautionDescriptionParent.rowText =
        highlightText(this, cautionDescription, "#dd383b")
}
