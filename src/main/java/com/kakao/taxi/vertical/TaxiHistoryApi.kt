package com.kakao.taxi.vertical

import com.google.gson.GsonBuilder
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.HistoryTaxiCallV2
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The user's past taxi calls, newest first, a page at a time, as the history list reads them.
 */
interface TaxiHistoryApi {

    /**
     * @param size how many calls one page holds
     * @param lastCallId id of the last call of the previous page; null for the first page
     */
    @GET("taxi/v2/calls")
    suspend fun getCalls(
        @Query("size") size: Int,
        @Query("last_call_id") lastCallId: String?,
    ): List<HistoryTaxiCallV2>

    companion object {
        /**
         * Built on first use, on the gateway like the other taxi APIs, so the plugin context must
         * exist by then.
         */
        val instance: TaxiHistoryApi by lazy {
            TaxiPlugin.pluginContext.gatewayRetrofitBuilder
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
                .build()
                .create(TaxiHistoryApi::class.java)
        }
    }
}
