/*
 * Fetches the rider's ended bookings one page at a time and deletes single entries. Each call runs
 * through call, so a server failure comes out as the data layer's exception.
 */
package com.kakao.japantaxi.core.repository

import com.kakao.japantaxi.core.network.api.JapanTaxiApi
import com.kakao.japantaxi.data.model.booking.BookingHistoryData
import com.kakao.japantaxi.domain.model.booking.BookingHistory
import ride.mapping.Mapper

/**
 * The rider's ended bookings, as the server keeps them.
 */
class HistoryRepository(
    private val api: JapanTaxiApi,
    private val historyMapper: Mapper<List<BookingHistoryData>, List<BookingHistory>>
) {
    /**
     * A null lastBookingId asks for the newest page. Passing the last id of the page before asks
     * for the bookings older than it.
     */
    suspend fun getHistories(lastBookingId: Long?): List<BookingHistory> = call {
        historyMapper.map(api.getHistories(lastBookingId))
    }

    suspend fun deleteHistory(bookingId: Long) = call { api.deleteHistory(bookingId) }
}
