/*
 * Looks up places near a coordinate through the roaming location API and maps each returned result
 * to a Location2.
 */
package app.galnemex.push

import app.model3.Location2
import app.model3.toLocation
import app.model3.toSearchData
import app.roaming.api.RoamingLocationApi
import app.util.TempImageAndLocaleProvider

class LocationSearchRepository(
    private val googleMapService: RoamingLocationApi,
    private val contextProvider: TempImageAndLocaleProvider,
) {
    suspend fun getGoogleLocation(latitude: Double, longitude: Double, region: String): List<Location2> {
        // The language is read from the provider on every call rather than fixed when the
        // repository is built.
        return googleMapService.location(latitude, longitude, region, contextProvider.language, "G_TRIP").results
            .map { it.toSearchData().toLocation() }
    }
}
