package com.kakao.t.library.user.data.remote

import com.kakao.t.library.user.data.model.remote.Agreement
import com.kakao.t.library.user.data.remote.model.BalanceDto
import com.kakao.t.library.user.data.remote.model.BankDto
import com.kakao.t.library.user.data.remote.model.RefundRequestDto
import com.kakao.t.library.user.data.remote.model.RefundResponseDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The point balance refund endpoints: the banks an account can be in, the refundable balance,
 * the refund agreement and the refund to a bank account.
 */
interface PointRefundApi {

    @GET("point/v1/banks")
    suspend fun banks(): List<BankDto>

    @GET("point/v1/balance")
    suspend fun balance(): BalanceDto

    @GET("point/v1/refund/agreement")
    suspend fun refundAgreement(): Agreement

    @POST("point/v1/refund")
    suspend fun refund(@Body request: RefundRequestDto): RefundResponseDto
}
