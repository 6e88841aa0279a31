/*
 * Adapts the LocationApi calls onto NowHereApi: each method unpacks its domain arguments into raw
 * request parameters, makes one suspending service call and turns the response into a model with
 * toModel. The class holds no state of its own, so calls are independent and may run in any order.
 */
package app.nowhere

import app.nowhere.api.NowHereApi
import com.kakao.t.library.core.model.Location
import com.kakao.t.now.here.data.model.toModel
import app.feed.LocationApi
import map2.MapPosition
import app.nowhere.model.HereCodeDetail
import app.nowhere.model.NowHereHCode
import app.nowhere.model.PoiDetail
import app.nowhere.model.RestrictAreaOpenRequest
import app.nowhere.model.TrendingRegion

class NowHereRepository2 constructor(
    private val nowHereService: NowHereApi,
) : LocationApi {
    override suspend fun getHCodeByLocation(location: Location, hCode: String?): HereCodeDetail =
        nowHereService.getHCodeByLocation(location.lat, location.lng, hCode).toModel()

    /**
     * The map viewport goes out as zoom level plus top-left and bottom-right corners. A null
     * excludeHCode becomes an empty list through listOfNotNull, so no null element is passed on.
     */
    override suspend fun getLocationByMap(mapPosition: MapPosition, excludeHCode: String?): List<HereCodeDetail> = nowHereService.getLocationByMap(
        mapPosition.zoomLevel,
        mapPosition.topLeftLat,
        mapPosition.topLeftLng,
        mapPosition.bottomRightLat,
        mapPosition.bottomRightLng,
        listOfNotNull(excludeHCode)
    ).map { it.toModel() }

    override suspend fun getPoiDetail(id: String): PoiDetail =
        nowHereService.getPoiInfoByCode(id).toModel()

    /**
     * The service takes lat and lng before poiType, so the arguments are reordered here.
     */
    override suspend fun getPoiDetail(id: String?, poiType: String?, lat: Double?, lng: Double?): PoiDetail =
        nowHereService.getPoiInfo(id, lat, lng, poiType).toModel()

    override suspend fun getRegionsSettingAddress(depth: Int?, upperCode: String?): List<NowHereHCode> =
        nowHereService.getHCodeAddress(depth, upperCode).map { it.toModel() }

    /**
     * The location is not sent to the service; toModel only joins it into the returned request
     * model.
     */
    override suspend fun getRestrictedAreaOpenRequested(hCode: String, location: HereCodeDetail): RestrictAreaOpenRequest {
        return nowHereService.getRestrictedAreaOpenRequested(hCode).toModel(location)
    }

    override suspend fun getTrendingRegions(size: Int): List<TrendingRegion> {
        return nowHereService.getTrendingRegions(size).map { it.toModel() }
    }

    /**
     * The call is awaited, but any response it gives is discarded.
     */
    override suspend fun saveRestrictedAreaOpenRequest(hCode: String) {
        nowHereService.saveRestrictedAreaOpenRequest(hCode)
    }
}
