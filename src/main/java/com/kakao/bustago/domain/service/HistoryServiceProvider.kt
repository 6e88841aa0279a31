package com.kakao.bustago.domain.service

import com.kakao.bustago.BustagoPlugin
import com.kakao.bustago.data.dto.HistoryDetailDto
import com.kakao.bustago.data.dto.HistoryDto
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The gateway's bus booking history. */
interface HistoryService {
    /** The bookings after [lastBookingId] (newest first); the first page without it. */
    @GET("bustago/histories")
    fun getHistories(@Query("last_booking_id") lastBookingId: String?): Single<List<HistoryDto>>

    @GET("bustago/histories/{booking_id}")
    fun getHistoryDetail(@Path("booking_id") bookingId: String): Single<HistoryDetailDto>

    @DELETE("bustago/histories/{booking_id}")
    fun deleteHistory(@Path("booking_id") bookingId: String): Completable
}

object HistoryServiceProvider {
    /**
     * Built on first use from the gateway builder BustagoPlugin.onCreate keeps, so it must not be
     * read before the plugin is created.
     */
    private val service: HistoryService by lazy {
        BustagoPlugin.retrofitBuilder
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(HistoryService::class.java)
    }

    fun getHistoryService(): HistoryService = service
}
