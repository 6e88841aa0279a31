package com.kakao.parking.presenter

import com.kakao.parking.api.model.LotDepartureTime
import com.kakao.parking.api.model.LotPredictResult
import com.kakao.parking.api.model.ParkingLot
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * What the on-site price screen reads of a parking lot: the lot with its tickets of the day, its
 * occupancy prediction for today and tomorrow, and the AI departure time of the lot.
 */
interface SelectPriceOnlyOnSiteApi {

    @GET("/parking/proxy/roadsterlin/v2/parking-lots/{id}")
    suspend fun getParkingLot(@Path("id") parkingLotId: String): ParkingLot

    @GET("/parking/proxy/roadsterlin/v1/parking-lots/{id}/occupancy/predict")
    suspend fun getOccupancyPredict(@Path("id") parkingLotId: String, @Query("origin") origin: String): LotPredictResult

    @GET("/parking/proxy/roadsterlin/v1/parking-lots/{id}/departure-time")
    suspend fun getDepartureTime(@Path("id") parkingLotId: String): LotDepartureTime
}
