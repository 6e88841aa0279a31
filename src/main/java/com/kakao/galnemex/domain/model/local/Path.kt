/*
 * Models the flow's screens as a sealed hierarchy, so a when over Path can be exhaustive; Map and
 * HistoryDetail carry data.
 */
package com.kakao.galnemex.domain.model.local

import com.kakao.galnemex.domain.model.remote.booking.BookingDetail

sealed class Path {
    object Operation : Path()
    data class Map(
        val bookingDetail: BookingDetail?,
        val isInitial: Boolean,
    ) : Path()

    object Booking : Path()
    object Complete : Path()
    object NoShow : Path()
    data class HistoryDetail(val bookingSrl: Long) : Path()
}
