/*
 * Retrofit interface for two GET endpoints: an integrated route search between an origin and a
 * destination, and a place suggestion list for a coordinate. Both are suspend functions returning
 * nullable DTOs.
 */
package app.search.api

import retrofit2.http.GET
import retrofit2.http.Query
import search.dto.BelveRoPlaceSuggestResultDto
import search.dto.BelveRoResultDto

interface RouteSearchApi {

    @GET("route-search/integrated")
    suspend fun belveRo(
        @Query("origin") origin: String,
        @Query("origin_name") originName: String,
        @Query("destination") destination: String,
        @Query("destination_name") destinationName: String,
        @Query("poi_id_dest") destinationPoiId: String?,
        @Query("user_id") userId: String,
        @Query("user_group") userGroup: String?,
        @Query("count_driver1m") wheelCountByMonth: Int?,
        @Query("reserved_at") reservedAt: String?
    ): BelveRoResultDto?

    @GET("combee/v2/place-suggest")
    suspend fun placeSuggestList(
        @Query("lat") lat: Double,
        @Query("lng") lng: Double,
        @Query("trace_id") traceId: String,
        @Query("car_owner") carOwner: Boolean,
    ): BelveRoPlaceSuggestResultDto?
}
