package com.kakao.splyt.presentation.history

import com.kakao.splyt.domain.model.BookingHistory
import com.kakao.splyt.domain.model.BookingHistoryDetail
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Gateway calls of the older splyt history list: a page of bookings after [lastBookingId] (the
 * first page when null), one booking's detail, and the removal of one booking from the list.
 */
interface HistoryApi {
    @GET("roaming/histories")
    suspend fun getHistories(@Query("last_booking_id") lastBookingId: Long?): List<BookingHistory>

    @GET("roaming/histories/{id}")
    suspend fun getHistoryDetail(@Path("id") bookingId: Long): BookingHistoryDetail

    @DELETE("roaming/histories/{id}")
    suspend fun deleteHistory(@Path("id") bookingId: Long)
}
