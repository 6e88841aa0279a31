package com.kakao.snack.core.network

import com.kakao.snack.SnackPlugin
import com.kakao.snack.data.dto.HistoryDetailDto
import com.kakao.snack.data.dto.HistoryDto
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

/** The gateway's snack order history. */
interface HistoryService {
    /** The orders after [lastOrderId] (newest first); the first page without it. */
    @GET("snack/histories")
    fun getHistories(@Query("last_order_id") lastOrderId: String?): Single<List<HistoryDto>>

    @GET("snack/histories/{vertical_order_id}")
    fun getHistoryDetail(@Path("vertical_order_id") verticalOrderId: String): Single<HistoryDetailDto>

    @DELETE("snack/histories/{order_id}")
    fun deleteHistory(@Path("order_id") orderId: String): Completable

    @FormUrlEncoded
    @PUT("snack/histories/{order_id}/use_code")
    fun updateUseCode(@Path("order_id") orderId: String, @Field("use_code") useCode: String): Completable
}

object ServiceLocator {
    /**
     * Built on first use from the gateway builder SnackPlugin.onCreate keeps, so it must not be
     * read before the plugin is created.
     */
    private val service: HistoryService by lazy {
        SnackPlugin.retrofitBuilder
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(HistoryService::class.java)
    }

    fun getHistoryService(): HistoryService = service
}
