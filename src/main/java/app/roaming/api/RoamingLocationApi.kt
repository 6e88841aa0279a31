/*
 * Looks up place results for a coordinate pair, passing region, language and product code as query
 * parameters, and returns them parsed into SearchDataListDto.
 */
package app.roaming.api

import retrofit2.http.GET
import retrofit2.http.Query

import com.kakao.galnemex.data.model.remote.SearchDataListDto

interface RoamingLocationApi {

    @GET("roaming/gmap/location")
    suspend fun location(
        @Query("lat") lat: Double,
        @Query("lng") lng: Double,
        @Query("region") region: String,
        @Query("language") language: String,
        @Query("product_code") productCode: String
    ): SearchDataListDto

}
