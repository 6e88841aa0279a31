package com.kakao.flower.remote.service

import com.kakao.flower.FlowerPlugin
import com.kakao.flower.data.dto.HistoryDetailDto
import com.kakao.flower.data.dto.HistoryDto
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** The gateway's flower order history. */
interface HistoryService {
    /** The orders after [lastOrderId] (newest first); the first page without it. */
    @GET("flower/histories")
    fun getHistories(@Query("last_order_id") lastOrderId: String?): Single<List<HistoryDto>>

    @GET("flower/histories/{vertical_order_id}")
    fun getHistoryDetail(@Path("vertical_order_id") verticalOrderId: String): Single<HistoryDetailDto>

    @DELETE("flower/histories/{order_id}")
    fun deleteHistory(@Path("order_id") orderId: String): Completable

    @FormUrlEncoded
    @PUT("flower/histories/{order_id}/use_code")
    fun updateUseCode(@Path("order_id") orderId: String, @Field("use_code") useCode: String): Completable
}

object HistoryServiceProvider {
    /**
     * Built on first use from the gateway builder FlowerPlugin.onCreate keeps, so it must not be
     * read before the plugin is created.
     */
    val historyService: HistoryService by lazy {
        FlowerPlugin.retrofitBuilder
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(HistoryService::class.java)
    }
}
