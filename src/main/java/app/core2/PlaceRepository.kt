/*
 * Keeps a local history of places per product code in the DAO and fetches place, recommendation
 * and availability data from a geocoding API and the roaming booking API. Every write, query and
 * delete passes the last network country ISO from CountrySettings, read at call time, so history
 * is handled per country. Place2 values become entities with that country and the stop type on the
 * way in, and entities become Place2 on the way out.
 */
package app.core2

import app.data2.PlaceDao
import app.model.Place2
import app.model.Point2
import app.model.RouteAvailability
import app.model.Stop
import app.prefs2.CountrySettings
import app.recommendation.RecommendationResponse
import app.util.TempImageAndLocaleProvider
import com.kakao.splyt.data.model.local.PlaceEntity
import com.kakao.splyt.data.model.local.toPlace
import com.kakao.splyt.data.model.local.toPlaceEntity
import com.kakao.splyt.data.model.remote.recommendation.toRecommendationResponse
import com.kakao.splyt.data.model.remote.toPlace
import com.kakao.splyt.data.model.remote.toRouteAvailability
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import roaming.api.GeocodingApi
import roaming.api.RoamingBookingApi

class PlaceRepository(
    private val placeDao: PlaceDao,
    private val googleMapService: GeocodingApi,
    private val roamingService: RoamingBookingApi,
    private val networkCountryLocalCache: CountrySettings,
    private val contextProvider: TempImageAndLocaleProvider
) {

    suspend fun addPlaceHistory(place: Place2, locationType: Stop) {
        placeDao.add(
            place.toPlaceEntity(
                networkCountryLocalCache.lastNetworkCountryIso,
                locationType
            )
        )
    }

    suspend fun addPlaceHistoryList(placeList: List<Place2>, locationType: Stop) {
        // All entities go into one vararg add call; an empty list makes a call with no arguments.
        placeDao.add(
            *placeList.map {
                it.toPlaceEntity(networkCountryLocalCache.lastNetworkCountryIso, locationType)
            }.toTypedArray()
        )
    }

    suspend fun deletePlace(productCode: String, place: Place2) {
        // Matches by product code, place id, name and current country rather than by entity;
        // deletePlaceEntity removes one given entity.
        placeDao.delete(
            productCode,
            place.placeId,
            place.name,
            networkCountryLocalCache.lastNetworkCountryIso
        )
    }

    suspend fun deletePlaceEntity(placeEntity: PlaceEntity) {
        placeDao.delete(placeEntity)
    }

    suspend fun get(point: Point2): Place2 {
        // Only the exact point (0.0, 0.0) is rejected, by throwing before any request is made.
        if (point.latitude == 0.0 && point.longitude == 0.0) {
            throw IllegalStateException("PlaceRepository get error. 위경도 (0.0, 0.0)으로 요청함. api 요청하지 않고 로깅합니다. lastNetworkCountryIso : ${networkCountryLocalCache.lastNetworkCountryIso} ")
        }

        // The !! throws on a null response, checkNotNull throws IllegalStateException when results
        // is null, and first() throws when the list is empty. The place is built with the
        // requested coordinates, not the result's.
        return checkNotNull(
            googleMapService
                .location(
                    point.latitude,
                    point.longitude,
                    networkCountryLocalCache.lastNetworkCountryIso,
                    contextProvider.language
                )!!.results?.first()
        ).toPlace(point.latitude, point.longitude)
    }

    suspend fun getRecommendation(
        latitude: Double, longitude: Double,
        excludePlaceIds: List<String>
    ): RecommendationResponse {
        // The !! throws NullPointerException when the API returns null.
        return roamingService.getRecommendation(
            countryCode = networkCountryLocalCache.lastNetworkCountryIso,
            latitude = latitude,
            longitude = longitude,
            excludePlaceIds = excludePlaceIds
        )!!.toRecommendationResponse()
    }

    suspend fun isAvailable(point: Point2): RouteAvailability {
        return roamingService
            .getAvailability(
                countryCode = networkCountryLocalCache.lastNetworkCountryIso,
                latitude = point.latitude,
                longitude = point.longitude
            )!!.toRouteAvailability()
    }

    suspend fun placeEntityHistoryList(productCode: String): List<PlaceEntity> {
        return placeDao.get(
            productCode,
            networkCountryLocalCache.lastNetworkCountryIso
        )
    }

    suspend fun placeHistoryList(productCode: String): List<Place2> {
        // Same query as placeEntityHistoryList, converted item by item with order kept.
        return placeEntityHistoryList(productCode).map { it.toPlace() }
    }

    fun placeHistoryListFlow(productCode: String): Flow<List<Place2>> {
        // The country is read once, when the flow is built, so later country changes do not alter
        // this flow's query; every emitted list is converted to Place2.
        return placeDao.getFlow(
            productCode,
            networkCountryLocalCache.lastNetworkCountryIso
        ).map {
            it.map { placeEntity -> placeEntity.toPlace() }
        }
    }
}
