/*
 * Fetches one walking route from an origin to a destination. All coordinates are sent as strings,
 * with latitude in the y parameters and longitude in the x parameters.
 */
package app.sharing.api

import com.kakao.rentcar.sharing.data.entity.WalkingVO
import retrofit2.http.GET
import retrofit2.http.Query

interface WalkingRouteApi {

    @GET("/route/walking/one_to_one")
    suspend fun getWalkingOneToOne(
        @Query("origin_y") lat: String,
        @Query("origin_x") lng: String,
        @Query("dst_y") destLat: String,
        @Query("dst_x") destLng: String,
    ): WalkingVO

}
