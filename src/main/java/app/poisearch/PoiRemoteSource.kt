/*
 * Wraps remote POI lookups. Reverse location search and detail fetch use the injected LocationApi,
 * while keyword suggestions and paged keyword search go through AppRuntime.delegate.search. No
 * state is kept between calls.
 */
package app.poisearch

import api.response.LocationSearchRespModel as LocationSearchResp
import api.response.PoiDetailRequestModel as PoiDetailRequest
import api.response.PoiDetailRespModel
import api.response.poi.VerticalSearchKeywordInfo
import app.runtime.AppRuntime
import electro.api.LocationApi

class PoiRemoteSource(private val api : LocationApi) {

  companion object {}

  /**
   * Arguments are passed by name, so the swapped lng/lat order here reaches the api correctly.
   */
  suspend fun getLocationSearch(lat: Double, lng: Double): LocationSearchResp =
    api.getLocationSearch(lng = lng, lat = lat)

   suspend fun getPoiDetail(poiIds: List<String>): PoiDetailRespModel? {
    return api.getPoiDetail(PoiDetailRequest(poiIds, idType = "POI"))
  }

  suspend fun getPoiSearchSuggests(keyword: String): List<String> {
    // A null suggestion result becomes an empty list, so callers never receive null.
    val suggests : List<String> = AppRuntime.delegate.search.getSearchKeywordSuggests(keyword)?: emptyList()
    return suggests
  }

  suspend fun getPoiSearches(
    keyword: String, pageNo: Int, pageSize: Int, x: Int, y: Int
  ): VerticalSearchKeywordInfo? {
    // Note the delegate takes x and y before pageNo and pageSize, unlike this method's parameter
    // order.
    return AppRuntime
      .delegate
      .search
      .searchByKeyword(keyword, x, y, pageNo, pageSize)
  }
}
