package com.kakao.parking.api

import com.kakao.parking.api.model.ParkingLot
import retrofit2.http.GET
import retrofit2.http.Path

/** What the parking lot detail screen reads: the lot with its rates, hours, tags and policies. */
interface ParkingLotDetailApi {

    @GET("/parking/proxy/roadsterlin/v2/parking-lots/{id}")
    suspend fun getParkingLot(@Path("id") parkingLotId: String): ParkingLot
}
