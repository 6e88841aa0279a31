/*
 * Holds the in-booking Mavericks state: one optional connection message, null by default.
 */
package com.kakao.rentcar.presentation.inbooking

import com.airbnb.mvrx.MavericksState
import com.kakao.rentcar.domain.entity.ConnectionMessage

data class InBookingState(
    val connectionMessage: ConnectionMessage? = null,
) : MavericksState
