package com.kakao.parking.api

import com.google.gson.annotations.SerializedName
import com.kakao.parking.api.model.Pick
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * A pick of the older parking plugin while the car is parked, in the api model the pick screens
 * show: the pick with its running price, and the changes the user makes to it (the qualification
 * discount, the payment method).
 */
interface PickDetailApi {

    @GET("/parking/proxy/roadsterlin/v1/picks/{token}")
    suspend fun getPick(@Path("token") token: String): Pick

    @PUT("/parking/proxy/roadsterlin/v1/picks/{token}/qual-discount")
    suspend fun updateQualDiscount(@Path("token") token: String, @Body request: QualDiscountRequest): Pick

    @PUT("/parking/proxy/roadsterlin/v1/picks/{token}/payment-method")
    suspend fun updatePaymentMethod(@Path("token") token: String, @Body request: PaymentMethodRequest): Pick
}

data class QualDiscountRequest(
    @SerializedName("apply") val apply: Boolean,
)

data class PaymentMethodRequest(
    @SerializedName("payment_method_id") val paymentMethodId: String,
    @SerializedName("payment_method_type") val paymentMethodType: String,
)
