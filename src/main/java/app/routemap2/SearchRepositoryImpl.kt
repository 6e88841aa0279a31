/*
 * Serves place suggestions, route search results and cached user info by calling the route search
 * service and converting its responses with toEntity. getPlaceSuggest stores the user info from
 * each suggestion result in the local store, and getUserInfo reads it back from there. Route
 * search results receive the map URL builder, which replaces the default map URL with a gateway
 * URL whenever a center location is given.
 */
package app.routemap2

import android.net.Uri
import api2.PlaceApi
import app.search.api.RouteSearchApi
import app.ui.util.toUTCString
import belvero.UserInfoStore
import transit.mapper.toEntity
import app.ride.BelveRoPlaceSuggestResult
import app.ride.BelveRoResult
import app.ride.BelveRoUserInfo
import java.time.ZonedDateTime

class SearchRepositoryImpl(
    private val belveRoService: RouteSearchApi,
    private val localCache: UserInfoStore,
    private val gatewayUrl: String,
) : PlaceApi {

    /* 動的マップURL生成 ここから */

    private val mapUrlBuilder = object : StaticMapUrlBuilder {
        override fun invoke(
            defaultMapUrl: String,
            mapCenterLocation: String?,
            mapMarkerLocations: String?
        ): String {
            // A null center returns defaultMapUrl unchanged, even when marker locations are
            // present.
            var result = defaultMapUrl
            if (mapCenterLocation != null) {
                // The gateway's scheme and host are kept, and the path is replaced. The center is
                // always added as a query parameter, and markers are added only when they are
                // non-null.
                Uri.parse(gatewayUrl)
                    .buildUpon()
                    .encodedPath(StaticMapUrlBuilder.PATH_MAP_WITH_MARKERS)
                    .also { newBuilder -> newBuilder.appendQueryParameter("static_map_center_location", mapCenterLocation) }
                    .apply { if (mapMarkerLocations != null) appendQueryParameter("static_map_marker_locations", mapMarkerLocations) }
                    .build()
                    .toString()
                    .also { uri ->
                        result = uri
                    }
            }
            return result
        }
    }

    /* 動的マップURL生成 ここまで */

    // 地点検索の場合、結果をキャッシュしておく。
    private suspend fun cacheUserInfo(placeSuggestResult: BelveRoPlaceSuggestResult) {
        localCache.setUserInfo(placeSuggestResult.userInfo)
    }

    override suspend fun getPlaceSuggest(
        lat: Double,
        lng: Double,
        traceId: String,
        carOwner: Boolean
    ): BelveRoPlaceSuggestResult {
        val suggest = belveRoService.placeSuggestList(lat, lng, traceId, carOwner)
        // The non-null assertion throws NullPointerException on a null response, before anything
        // is cached.
        val result = suggest!!.toEntity()
        cacheUserInfo(result)
        return result
    }

    override suspend fun getSearchResult(
        origin: String,
        originName: String,
        destination: String,
        destinationName: String,
        destinationPoiId: String?,
        userId: String,
        userGroup: String?,
        wheelCountByMonth: Int?,
        reservedAt: ZonedDateTime?,
    ): BelveRoResult {
        // The service gets reservedAt as a UTC string, and the conversion gets the original zoned
        // value as standardTime.
        return belveRoService.belveRo(origin, originName, destination,
            destinationName, destinationPoiId, userId, userGroup, wheelCountByMonth,
            reservedAt?.let(ZonedDateTime::toUTCString))!!
            .toEntity(standardTime = reservedAt, getStaticMapUrl = mapUrlBuilder)
    }

    override suspend fun getUserInfo(): BelveRoUserInfo {
        // Throws if no user info has been stored, for example before any getPlaceSuggest call
        // succeeds.
        return localCache.getUserInfo()!!
    }
}
