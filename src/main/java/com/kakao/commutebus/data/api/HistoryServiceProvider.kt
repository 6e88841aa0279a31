package com.kakao.commutebus.data.api

import com.kakao.commutebus.CommuteBusPlugin
import com.kakao.commutebus.data.model.PaymentHistory
import com.kakao.commutebus.data.model.PaymentHistoryDetail
import io.reactivex.Single
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The gateway's commute bus booking history. */
interface HistoryService {
    /** The bookings after [lastOrderId] (newest first); the first page without it. */
    @GET("commutebus/histories")
    fun getHistories(@Query("last_order_id") lastOrderId: String?): Single<List<PaymentHistory>>

    @GET("commutebus/histories/{order_id}")
    fun getHistoryDetail(@Path("order_id") orderId: String): Single<PaymentHistoryDetail>
}

object HistoryServiceProvider {
    /**
     * Built on first use from the gateway builder CommuteBusPlugin.onCreate keeps, so it must not
     * be read before the plugin is created.
     */
    private val service: HistoryService by lazy {
        CommuteBusPlugin.retrofitBuilder
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(HistoryService::class.java)
    }

    fun getHistoryService(): HistoryService = service
}
