/*
 * Binds one booking to a click callback, giving a no-argument action that a clickable modifier can
 * invoke.
 */
package com.kakao.mdrt.presentation.reservation

import app.booking8.RegularBookingInfo

internal class BoardingSlotClickAction(
    private val onClick: (RegularBookingInfo) -> Unit,
    private val bookingInfo: RegularBookingInfo
) : () -> Unit {
    override fun invoke() = onClick(bookingInfo)
}
