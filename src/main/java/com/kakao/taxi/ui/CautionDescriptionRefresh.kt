package com.kakao.taxi.ui

import app.location8.highlightText
internal fun ReservationConfirmActivity.refreshCautionDescription(text: String) {
    // Overwrites the caption entirely with the highlighted form of the text.
    viewBinding.taxiReservationCautionLayout.reservationCautionDescription.text =
        highlightText(this, text, "#dd383b")
}
