/*
 * Mavericks state for the in-booking screen, holding only an optional connection message.
 */
package com.kakao.rentcar.rental.presentation.inbooking

import com.airbnb.mvrx.MavericksState
import com.kakao.rentcar.common.domain.entity.ConnectionMessage

data class InBookingState(
    val connectionMessage: ConnectionMessage? = null,
) : MavericksState
