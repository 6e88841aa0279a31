/*
 * Declares one Retrofit suspend call that sends a text query with region, language, product code
 * and optional coordinates to the roaming map search path; null coordinates are left out of the
 * query.
 */
package app.search2

import com.kakao.t.library.placesearch.data.model.GoogleSearchResultContainer
import retrofit2.http.GET
import retrofit2.http.Query

interface GoogleSearchService {
    @GET("roaming/gmap/search")
    suspend fun searchByQuery(
        @Query("query") query: String,
        @Query("region") region: String,
        @Query("language") language: String,
        @Query("product_code") productCode: String,
        @Query("lat") latitude: Double?,
        @Query("lng") longitude: Double?,
    ): GoogleSearchResultContainer
}
