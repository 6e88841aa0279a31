/*
 * Accepts any BookingRequest on a form click and ignores it.
 */
package com.kakao.mdrt.presentation.reservation

import app.booking7.BookingRequest

internal object NoOpFormClickHandler : (BookingRequest) -> Unit {
    override fun invoke(request: BookingRequest) {}
}
