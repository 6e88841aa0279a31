package com.kakao.t.library.user.data.remote

import com.kakao.t.library.user.data.remote.model.BalancePointRecordsDto
import com.kakao.t.library.user.data.remote.model.CancelPaymentResponseDto
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The point balance records endpoints: one page of records, and the cancel of a payment record.
 */
interface PointRecordsApi {

    @GET("point/v1/records")
    suspend fun records(@Query("page") page: Int, @Query("size") size: Int): BalancePointRecordsDto

    @POST("point/v1/records/{balance_record_id}/cancel")
    suspend fun cancel(@Path("balance_record_id") balanceRecordId: Long): CancelPaymentResponseDto
}
