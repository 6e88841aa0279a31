/*
 * Sets the reservation caution row's text to a highlighted rendering of the given string.
 */
package com.kakao.taxi.ui

import app.location8.highlightText
import com.kakao.taxi.ui.home.rowText
internal fun ReservationConfirmActivity.refreshCautionDescription(text: String) {
    viewBinding.taxiReservationCautionLayout.reservationCautionDescriptionParent.rowText =
        highlightText(this, text, "#dd383b")
}
