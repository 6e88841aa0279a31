/*
 * Declares suspending location lookups: POI details, area-code details from a location or a map
 * position, region listings and trending regions, plus checking and saving restricted-area open
 * requests.
 */
package app.feed

import com.kakao.t.library.core.model.Location
import app.nowhere.model.HereCodeDetail
import app.nowhere.model.NowHereHCode
import app.nowhere.model.PoiDetail
import app.nowhere.model.RestrictAreaOpenRequest
import app.nowhere.model.TrendingRegion
import map2.MapPosition

interface LocationApi {
    /**
     * All parameters default to null; a call with one String argument resolves to the overload
     * below, since Kotlin prefers the candidate that needs no default values.
     */
    suspend fun getPoiDetail(id:String? = null, poiType:String? = null, lat:Double? = null, lng:Double? = null): PoiDetail?

    suspend fun getPoiDetail(id: String): PoiDetail?

    suspend fun getHCodeByLocation(location: Location, hCode: String? = null): HereCodeDetail

    suspend fun getLocationByMap(mapPosition: MapPosition, excludeHCode: String? = null): List<HereCodeDetail>

    suspend fun getRegionsSettingAddress(depth: Int?, upperCode: String?): List<NowHereHCode>?

    suspend fun getTrendingRegions(size: Int): List<TrendingRegion>?

    suspend fun getRestrictedAreaOpenRequested(hCode: String, location: HereCodeDetail): RestrictAreaOpenRequest?

    suspend fun saveRestrictedAreaOpenRequest(hCode: String)
}
