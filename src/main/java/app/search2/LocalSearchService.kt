/*
 * Declares the Retrofit calls for local place search, each a suspend GET returning a parsed model.
 * Most paths carry the product code as a path segment; the id lookups at the end do not. Nullable
 * location and input type values are left out of the query when null, so callers can omit them.
 * The address, place and category searches take a page size and page number, passed through
 * unchanged.
 */
package app.search2

import com.kakao.t.library.placesearch.data.model.Addresses
import com.kakao.t.library.placesearch.data.model.CategoryPlaces
import com.kakao.t.library.placesearch.data.model.LocationSuggest
import com.kakao.t.library.placesearch.data.model.Place
import com.kakao.t.library.placesearch.data.model.Places
import com.kakao.t.library.placesearch.data.model.PoiDto
import com.kakao.t.library.placesearch.data.model.SearchResults
import com.kakao.t.library.placesearch.data.model.Suggestions
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface LocalSearchService {
    /**
     * Looks up what lies at a coordinate; unlike the searches, latitude, longitude and level are
     * all required.
     */
    @GET("local/{product-code}/location")
    suspend fun location(
        @Path("product-code") productCode: String,
        @Query("lat") latitude: Double,
        @Query("lng") longitude: Double,
        @Query("level") level: Int
    ): LocationSuggest

    @GET("local/{product-code}/search")
    suspend fun search(
        @Path("product-code") productCode: String,
        @Query("query") query: String,
        @Query("location") location: String?,
        @Query("input_type") inputType: String?
    ): SearchResults

    /**
     * Takes the same arguments and returns the same result type as search, but under the
     * poi-opentalk/v1 path prefix.
     */
    @GET("poi-opentalk/v1/local/{product-code}/search")
    suspend fun searchNowHere(
        @Path("product-code") productCode: String,
        @Query("query") query: String,
        @Query("location") location: String?,
        @Query("input_type") inputType: String?
    ): SearchResults

    @GET("local/{product-code}/search/address")
    suspend fun addresses(
        @Path("product-code") productCode: String,
        @Query("query") query: String,
        @Query("location") location: String?,
        @Query("pagesize") pageSize: Int,
        @Query("page") page: Int,
        @Query("input_type") inputType: String?
    ): Addresses

    @GET("local/{product-code}/search/place")
    suspend fun places(
        @Path("product-code") productCode: String,
        @Query("query") query: String,
        @Query("location") location: String?,
        @Query("pagesize") pageSize: Int,
        @Query("page") page: Int,
        @Query("input_type") inputType: String?
    ): Places


    /**
     * Category search requires a location string; it cannot be omitted as it can in the keyword
     * searches.
     */
    @GET("local/{product-code}/search/category")
    suspend fun searchCategory(
        @Path("product-code") productCode: String,
        @Query("category") category: String,
        @Query("location") location: String,
        @Query("pagesize") pagesize: Int,
        @Query("page") page: Int,
    ): CategoryPlaces

    @GET("local/{product-code}/suggest/place")
    suspend fun suggestPlace(
        @Path("product-code") productCode: String,
        @Query("query") query: String,
        @Query("location") location: String?,
    ): Suggestions

    @GET("local/places/{id}")
    suspend fun place(@Path("id") id: String): Place

    /**
     * Fetches one point by id; the guide point sort value is required and sent as a query
     * parameter.
     */
    @GET("local/poi/{id}")
    suspend fun poi(@Path("id") id: String, @Query("guide_point_sort") guidePointSort: String): PoiDto
}
