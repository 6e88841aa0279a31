package com.kakao.flight.remote.service

import com.kakao.flight.FlightPlugin
import com.kakao.flight.data.dto.HistoryDetailDto
import com.kakao.flight.data.dto.HistoryDto
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The gateway's flight booking history. */
interface HistoryService {
    /** The bookings after [lastBookingId] (newest first); the first page without it. */
    @GET("flight/histories")
    fun getHistories(@Query("last_booking_id") lastBookingId: String?): Single<List<HistoryDto>>

    @GET("flight/histories/{booking_id}")
    fun getHistoryDetail(@Path("booking_id") bookingId: String): Single<HistoryDetailDto>

    @DELETE("flight/histories/{booking_id}")
    fun deleteHistory(@Path("booking_id") bookingId: String): Completable
}

object ServiceLocator {
    /**
     * Built on first use from the gateway builder FlightPlugin.onCreate keeps, so it must not be
     * read before the plugin is created.
     */
    val historyService: HistoryService by lazy {
        FlightPlugin.retrofitBuilder
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(HistoryService::class.java)
    }
}
