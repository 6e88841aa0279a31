package com.kakao.taxi.ui

import app.location8.highlightText
internal fun ReservationConfirmActivity.updateCautionDescription(cautionDescription: String) {
    // Replaces the whole caption with a highlighted copy of the given string.
    viewBinding.taxiReservationCautionLayout.reservationCautionDescription.text =
        highlightText(this, cautionDescription, "#dd383b")
}
