/*
 * Accepts any BookingRequest on form submit and ignores it.
 */
package com.kakao.mdrt.presentation.reservation

import app.booking7.BookingRequest

internal object NoOpFormSubmitHandler : (BookingRequest) -> Unit {
    override fun invoke(request: BookingRequest) {}
}
