package com.kakao.parking.api

import com.kakao.parking.api.model.GarriVex
import retrofit2.http.GET
import retrofit2.http.Url

/** The bill of one season ticket, as the older parking plugin's bill screen reads it. */
interface GarriVexBillApi {

    /** [url]: ParkingUrls.getUrlOfGetGarriVexBillByToken(token). */
    @GET
    suspend fun getGarriVexBill(@Url url: String): GarriVex
}
