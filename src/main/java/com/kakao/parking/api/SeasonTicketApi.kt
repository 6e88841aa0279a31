package com.kakao.parking.api

import com.kakao.parking.api.model.GarriVex
import retrofit2.http.GET
import retrofit2.http.Url

/** The user's season tickets (parking passes bought for a lot) of the older parking plugin. */
interface SeasonTicketApi {

    /** [url]: ParkingUrls.getUrlOfGetGarriVex(). */
    @GET
    suspend fun getSeasonTickets(@Url url: String): List<GarriVex>
}
