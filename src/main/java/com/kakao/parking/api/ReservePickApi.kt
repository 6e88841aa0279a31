package com.kakao.parking.api

import com.google.gson.annotations.SerializedName
import com.kakao.parking.api.model.Pick
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Creates a pick of the older parking plugin ahead of arrival: a reservation of a parking lot's
 * ticket, or a car-wash product at that lot.
 */
interface ReservePickApi {

    @POST("/parking/proxy/roadsterlin/v1/picks")
    suspend fun postPick(@Body request: ReservePickRequest): Pick
}

data class ReservePickRequest(
    @SerializedName("car_id") val carId: String,
    @SerializedName("parking_lot_id") val parkingLotId: String,
    @SerializedName("car_wash_id") val carWashId: String?,
    @SerializedName("kind") val kind: String,
    @SerializedName("payment_method_type") val paymentMethodType: String,
    @SerializedName("autopay_card_key") val autopayCardKey: String,
)
