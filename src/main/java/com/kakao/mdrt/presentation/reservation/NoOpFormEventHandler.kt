/*
 * Accepts any BookingRequest for a form event and ignores it.
 */
package com.kakao.mdrt.presentation.reservation

import app.booking7.BookingRequest

internal object NoOpFormEventHandler : (BookingRequest) -> Unit {
    override fun invoke(request: BookingRequest) {}
}
