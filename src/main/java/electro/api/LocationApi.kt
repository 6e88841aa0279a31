/*
 * Retrofit endpoints that search a location by coordinates and fetch POI details from a request
 * body.
 */
package electro.api

import api.response.LocationSearchRespModel as LocationSearchResp
import api.response.PoiDetailRequestModel as PoiDetailRequest
import api.response.PoiDetailRespModel
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * getLocationSearch defaults the input coordinate system to WGS84, so callers can pass only
 * longitude as x and latitude as y.
 */
interface LocationApi {

    /**
     * 좌표 기반 location search
     */
    @GET("/api/v1/location")
    suspend fun getLocationSearch(
        @Query("input_coord_system") inputCoordSystem: String = "WGS84",
        @Query("x") lng: Double,
        @Query("y") lat: Double
    ): LocationSearchResp

    /**
     * PoiDetail 정보 가져오기
     */
    @POST("/api/v1/poi-detail")
    suspend fun getPoiDetail(
        @Body poiDetailRequestModel: PoiDetailRequest
    ): PoiDetailRespModel
}
