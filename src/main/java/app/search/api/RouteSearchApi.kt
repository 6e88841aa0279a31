package app.search.api

import cH.f_2
import cH.t
import search.dto.BelveRoPlaceSuggestResultDto
import search.dto.BelveRoResultDto

/**
 * Both calls return a nullable result, so callers must handle having none.
 */
interface RouteSearchApi {

    /**
     * Origin and destination always need values; the POI id, user group, count and reservation
     * time may be null.
     */
    @f_2("route-search/integrated")
    suspend fun belveRo(
        @t("origin") origin: String,
        @t("origin_name") originName: String,
        @t("destination") destination: String,
        @t("destination_name") destinationName: String,
        @t("poi_id_dest") destinationPoiId: String?,
        @t("user_id") userId: String,
        @t("user_group") userGroup: String?,
        @t("count_driver1m") wheelCountByMonth: Int?,
        @t("reserved_at") reservedAt: String?
    ): BelveRoResultDto?

    @f_2("combee/v2/place-suggest")
    suspend fun placeSuggestList(
        @t("lat") lat: Double,
        @t("lng") lng: Double,
        @t("trace_id") traceId: String,
        @t("car_owner") carOwner: Boolean,
    ): BelveRoPlaceSuggestResultDto?
}
