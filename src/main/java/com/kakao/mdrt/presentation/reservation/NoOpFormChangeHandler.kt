/*
 * Accepts any BookingRequest on a form change and ignores it.
 */
package com.kakao.mdrt.presentation.reservation

import app.booking7.BookingRequest

internal object NoOpFormChangeHandler : (BookingRequest) -> Unit {
    override fun invoke(request: BookingRequest) {}
}
