/*
 * Declares Retrofit suspend endpoints for catalog data: vertical popups for a latitude and
 * longitude pair, and tab categories returned together with agreements.
 */
package app.api.catalog

import retrofit2.http.GET
import retrofit2.http.Query
import com.kakao.t.library.catalog.data.model.DisplayTabCategoriesAndAgreementContainer
import com.kakao.t.library.catalog.data.model.VerticalPopupDto

interface CatalogApi {
    @GET("catalogs/v2/vertical_popups")
    suspend fun verticalPopups(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double
    ): List<VerticalPopupDto>

    /**
     * Shares its endpoint with totalCategories; the two differ only in the default tags value, so
     * passing the same tags makes them identical requests.
     */
    @GET("catalogs/display/v2/tab_with_agreements")
    suspend fun displayTabCategories(@Query("tags") tags: String = "T_V3_6.1"): DisplayTabCategoriesAndAgreementContainer

    @GET("catalogs/display/v2/tab_with_agreements")
    suspend fun totalCategories(@Query("tags") tags: String = "T_V3_ALL"): DisplayTabCategoriesAndAgreementContainer
}
