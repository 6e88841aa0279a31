/*
 * Declares suspend operations for place and address search, each keyed by a product code.
 * Free-text searches take an optional location and return a pair of paged place and address
 * results. searchAddress and searchPlace instead take an existing Paged value and return one of
 * the same kind.
 */
package app.place.search

import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchResult
import place.search.Paged
import place.search.SearchItem

interface PlaceSearchBase {

    /**
     * Returns a nullable list of suggestion items for the typed input.
     */
    suspend fun getSuggestions(productCode: String, input: String, location: Location? = null): List<SearchItem>?
    suspend fun searchAddressOnly(
        productCode: String, input: String, location: Location? = null
    ): Pair<Paged<SearchResult.Place>, Paged<SearchResult.Address>>?

    suspend fun searchPlaceOnly(
        productCode: String, input: String, location: Location? = null
    ): Pair<Paged<SearchResult.Place>, Paged<SearchResult.Address>>?

    suspend fun searchAddress(productCode: String, page: Paged<SearchResult.Address>): Paged<SearchResult.Address>?
    suspend fun searchPlace(productCode: String, page: Paged<SearchResult.Place>): Paged<SearchResult.Place>?

    suspend fun searchAll(
        productCode: String, input: String, location: Location? = null, target: String? = null, countryCode: String? = null
    ): Pair<Paged<SearchResult.Place>, Paged<SearchResult.Address>>?

}
