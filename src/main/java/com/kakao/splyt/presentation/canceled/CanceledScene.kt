/*
 * Describes what the canceled screen renders, which is None until loaded, then Main with the
 * booking's cancel details.
 */
package com.kakao.splyt.presentation.canceled

import app.booking.model.BookingLocation
import app.booking.model.ResEventNoti
import app.model.Canceled

sealed class CanceledScene{
    data object None : CanceledScene()
    /**
     * Only the cancel info, fee and reason are nullable, so Main can exist without them.
     */
    data class Main(
        val canceled: Canceled?,
        val cancelFee: String?,
        val unexpectedReason: ResEventNoti.EventType?,
        val pickUp: BookingLocation,
        val dropOff: BookingLocation,
        val bookingSrl: Long
    ) : CanceledScene()
}
