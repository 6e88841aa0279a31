/*
 * Implements PlaceSearchBase on top of the Google search endpoint alone. searchAll and
 * searchPlaceOnly take the region from the cached network country (searchAll lets an explicit
 * country code win) and the language from the provider, call searchByQuery, and map each result to
 * a SearchResult.Place. The address half of every returned pair is an empty page marked last.
 * Suggestions and address-only search return empty results, and requests for a further page throw.
 */
package app.search2

import app.place.search.PlaceSearchBase
import app.prefs2.CountrySettings
import app.util.TempImageAndLocaleProvider
import com.kakao.t.library.core.model.Addressable
import com.kakao.t.library.core.model.Guide
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchResult
import place.search.Paged
import place.search.SearchItem

/**
 * Holds no mutable state of its own; the country and language properties are read at each call, so
 * a change to either shows up in the next search.
 */
class SearchRepositoryImpl(
    private val networkCountryLocalCache: CountrySettings,
    private val contextProvider: TempImageAndLocaleProvider,
    private val googleSearchService: GoogleSearchService,
) : PlaceSearchBase {
    /**
     * Suggestions are not offered by this source: any input yields an empty list.
     */
    override suspend fun getSuggestions(productCode: String, input: String, location: Location?): List<SearchItem> = emptyList()

    override suspend fun searchAddress(productCode: String, page: Paged<SearchResult.Address>): Paged<SearchResult.Address> {
        // Every page this class returns has last = true, so no caller should ask for a next page.
        throw UnsupportedOperationException()
    }

    /**
     * Nothing is searched here: both pages are empty, numbered 0 and marked last, and only echo
     * the input and location.
     */
    override suspend fun searchAddressOnly(productCode: String, input: String, location: Location?): Pair<Paged<SearchResult.Place>, Paged<SearchResult.Address>> =
        Paged(input, location, emptyList<SearchResult.Place>(), 0, 0, true) to
                Paged(input, location, emptyList<SearchResult.Address>(), 0, 0, true)

    override suspend fun searchAll(
        productCode: String,
        input: String,
        location: Location?,
        target: String?,
        countryCode: String?
    ): Pair<Paged<SearchResult.Place>, Paged<SearchResult.Address>> {
        // An explicit country code wins; when countryCode is null the last network country ISO is
        // sent as the region.
        val region = countryCode ?: networkCountryLocalCache.lastNetworkCountryIso
        val language = contextProvider.language
        // Coordinates are sent only when a location is given; with a null location both are null
        // and drop out of the query.
        val response = googleSearchService.searchByQuery(
            query = input,
            region = region,
            language = language,
            productCode = productCode,
            latitude = location?.lat,
            longitude = location?.lng
        )
        // All results come back as one finished page (page 1), sized by the response count.
        return Paged(
            input = input,
            reference = location,
            contents = response.results.map { result ->
                val geometryLocation = result.geometry.location
                // Each result becomes a place with its id, name, coordinates and formatted
                // address, typed as a road-name address with Guide.None and empty lists; the
                // remaining fields are null.
                SearchResult.Place(
                    result.placeId,
                    result.name,
                    Location(geometryLocation.lat, geometryLocation.lng),
                    null,
                    Addressable.Type.ROAD_NAME,
                    result.formattedAddress,
                    null,
                    null,
                    Guide.None,
                    emptyList(),
                    emptyList(),
                )
            },
            number = 1,
            size = response.results.size,
            last = true
        ) to Paged(
            input = input,
            reference = location,
            contents = emptyList(),
            number = 0,
            size = 0,
            last = true
        )
    }

    /**
     * Throws for any page request, because the pages built in this class are all marked last.
     */
    override suspend fun searchPlace(productCode: String, page: Paged<SearchResult.Place>): Paged<SearchResult.Place> {
        throw UnsupportedOperationException()
    }

    override suspend fun searchPlaceOnly(
        productCode: String,
        input: String,
        location: Location?
    ): Pair<Paged<SearchResult.Place>, Paged<SearchResult.Address>> {
        // Unlike searchAll there is no country override here, so the region is always the last
        // network country.
        val region = networkCountryLocalCache.lastNetworkCountryIso
        val language = contextProvider.language
        // Latitude and longitude are sent as null even when a location is given, so position does
        // not bias this search; the location only goes into the returned pages as their reference.
        val response = googleSearchService.searchByQuery(
            query = input,
            region = region,
            language = language,
            productCode = productCode,
            latitude = null,
            longitude = null
        )
        // Same page shape as searchAll: the mapped places as page 1, sized by the result count,
        // paired with an empty address page.
        return Paged(
            input = input,
            reference = location,
            contents = response.results.map { result ->
                val geometryLocation = result.geometry.location
                SearchResult.Place(
                    result.placeId,
                    result.name,
                    Location(geometryLocation.lat, geometryLocation.lng),
                    null,
                    Addressable.Type.ROAD_NAME,
                    result.formattedAddress,
                    null,
                    null,
                    Guide.None,
                    emptyList(),
                    emptyList(),
                )
            },
            number = 1,
            size = response.results.size,
            last = true
        ) to Paged(
            input = input,
            reference = location,
            contents = emptyList(),
            number = 0,
            size = 0,
            last = true
        )
    }
}
