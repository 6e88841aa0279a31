/*
 * A booking callback that ignores its argument and does nothing.
 */
package com.kakao.mdrt.presentation.reservation

import app.booking8.RegularBookingInfo

private object BoardingSlotNoOp : (RegularBookingInfo) -> Unit {
    override fun invoke(it: RegularBookingInfo) {}
}
