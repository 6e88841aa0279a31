/*
 * Resolves address information for a domain location by converting it to the repository's location
 * type, running an address search and mapping the result to LocationInformation.
 */
package app.usecase5

import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.LocationInformation
import repository2.LocationService

class LocationInformationUseCase(
    private val locationRepository: LocationService,
) {
    suspend operator fun invoke(location: Location): LocationInformation {
        val coreLocation = location.toCoreLocation()
        return locationRepository.getAddressSearchResult(coreLocation).run { toLocationInformation() }
    }
}
