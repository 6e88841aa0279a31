/*
 * A booking click handler that ignores its booking and does nothing.
 */
package com.kakao.mdrt.presentation.reservation

import app.booking8.RegularBookingInfo

private object BoardingSlotClickNoOp : (RegularBookingInfo) -> Unit {
    override fun invoke(it: RegularBookingInfo) {}
}
