/*
 * Reverse-geocodes a coordinate through the roaming map location endpoint, passing region and
 * language as query parameters and returning a nullable result.
 */
package roaming.api

import com.kakao.splyt.data.model.remote.GeocodingDto
import retrofit2.http.GET
import retrofit2.http.Query

interface GeocodingApi {

    @GET("roaming/gmap/location")
    suspend fun location(
        @Query("lat") latitude: Double,
        @Query("lng") longitude: Double,
        @Query("region") region: String,
        @Query("language") language: String
    ): GeocodingDto?
}
