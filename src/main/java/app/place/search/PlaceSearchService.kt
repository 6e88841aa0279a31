/*
 * Extends PlaceSearchBase with lookups by id, by location, by address query and by category.
 * getByLocation and searchByCategory have non-null return types, while the other lookups may
 * return null.
 */
package app.place.search

import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.Poi
import com.kakao.t.library.core.model.SearchResult
import place.search.CategorizedPlace
import place.search.Paged

interface PlaceSearchService : PlaceSearchBase {

    /**
     * Looks up one place by id and may return null.
     */
    suspend fun getPlace(id: String): SearchResult.Place?

    suspend fun getByLocation(
        productCode: String,
        location: Location,
        preferRecommendation: Boolean = false,
        zoomLevel: Int = 1
    ): SearchResult

    /**
     * Combines a location with a query string and yields at most one address, or null.
     */
    suspend fun getSingleAddress(productCode: String, location: Location, query: String): SearchResult.Address?

    suspend fun getPoi(id: String, guidePointSort: String = "DEFAULT"): Poi?

    suspend fun searchByCategory(
        productCode: String,
        page: Paged<CategorizedPlace>,
        categoryName: String,
        location: Location
    ): Paged<CategorizedPlace>
}
