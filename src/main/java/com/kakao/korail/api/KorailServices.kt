package com.kakao.korail.api

import com.kakao.korail.KorailPlugin
import com.kakao.korail.remote.dto.HistoryDetailDto
import com.kakao.korail.remote.dto.HistoryDto
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The gateway's train booking history. */
interface HistoryService {
    /** The bookings after [lastBookingId] (newest first); the first page without it. */
    @GET("korail/histories")
    fun getHistories(@Query("last_booking_id") lastBookingId: String?): Single<List<HistoryDto>>

    @GET("korail/histories/{booking_id}")
    fun getHistoryDetail(@Path("booking_id") bookingId: String): Single<HistoryDetailDto>

    @DELETE("korail/histories/{booking_id}")
    fun deleteHistory(@Path("booking_id") bookingId: String): Completable
}

object KorailServices {
    /**
     * Built on first use from the gateway builder KorailPlugin.onCreate keeps, so it must not be
     * read before the plugin is created.
     */
    val historyService: HistoryService by lazy {
        KorailPlugin.retrofitBuilder
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(HistoryService::class.java)
    }
}
