/*
 * Describes what dispatching should do next: either nothing, or a main action for a booking serial
 * with optional booking and cancel details.
 */
package com.kakao.splyt.presentation.dispatching

import app.booking.model.BookingData
import app.model.Point2

sealed class DispatchAction {
    data object None : DispatchAction()

    data class MainAction(
        val bookingSrl: Long,
        val bookingData: BookingData? = null,
        val cancelFee: Long? = null,
        val cancelSec: Long? = null,
    ) : DispatchAction() {
        val defaultZoomLevel = 16f

        /**
         * Null when bookingData or its pickup is null; otherwise built from the pickup's latitude
         * and longitude.
         */
        val pickupPoint = bookingData?.pickup?.run { Point2(latitude, longitude) }
    }
}
