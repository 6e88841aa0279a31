/*
 * Holds the state for arrival-time tracking: either no booking or one booking with its full data
 * and arrival status. The main state copies the fields the screen reads out of the booking data.
 */
package com.kakao.splyt.presentation.driving

import app.booking.model.ArrivalStatus
import app.booking.model.BookingData
import app.booking.model.ResEventNoti
import app.chat.ChatFeature
import app.model.Point2

sealed class EtaState {

    data object NoneState : EtaState() {
        override fun toString(): String = "None"
    }

    data class MainState2(
        val bookingSrl: Long,
        val bookingData: BookingData,
        val etaInfo: Pair<ArrivalStatus, String?>
    ) : EtaState() {
        /**
         * These values are computed once, when the object is built, from the bookingData passed
         * in.
         */
        val pickUpPoint = Point2(bookingData.pickup.latitude, bookingData.pickup.longitude)
        val dropOffPoint = Point2(bookingData.dropoff.latitude, bookingData.dropoff.longitude)
        val destinationName = bookingData.dropoff.searchKeyword
        val driver = bookingData.driver
        val contractUrl = bookingData.contractUrl
        val chatFeature: ChatFeature? = bookingData.chatFeature
        val resEventNoti: ResEventNoti? = bookingData.resEventNoti

        /**
         * Only the constructor values are printed, under the name Main; the derived fields are
         * left out.
         */
        override fun toString(): String =
            "Main(bookingSrl=$bookingSrl, bookingData=$bookingData, etaInfo=$etaInfo)"
    }
}
