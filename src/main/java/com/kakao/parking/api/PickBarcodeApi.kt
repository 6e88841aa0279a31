package com.kakao.parking.api

import app.parking5.RegisterParkingBarcodeRequest
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Registers the exit barcode of the lot's ticket machine on a pick of the older parking plugin, so
 * the discount is applied at the exit.
 */
interface PickBarcodeApi {

    @PUT("/parking/proxy/roadsterlin/v1/picks/{token}/barcode")
    suspend fun registerBarcode(
        @Path("token") token: String,
        @Body param: RegisterParkingBarcodeRequest,
    )
}
