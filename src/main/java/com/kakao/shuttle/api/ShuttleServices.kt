package com.kakao.shuttle.api

import com.kakao.shuttle.model.CouponItem
import com.kakao.shuttle.model.HistoryDetail
import com.kakao.shuttle.network.ServiceLocator
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The gateway's shuttle booking history. */
interface ShuttleHistoryApi {
    /** The bookings after [lastBookingId] (newest first); the first page without it. */
    @GET("shuttle/histories")
    fun getHistory(@Query("last_booking_id") lastBookingId: String?): Single<List<CouponItem>>

    @GET("shuttle/histories/{booking_id}")
    fun getHistoryDetail(@Path("booking_id") bookingId: String): Single<HistoryDetail>
}

object ShuttleServices {
    /** The one history service of [ServiceLocator]. */
    val historyService: ShuttleHistoryApi
        get() = ServiceLocator.historyService
}
