/*
 * Asks the region service for a partner's kickboard destination regions inside the rectangle given
 * by two corners, then converts the response to the domain model.
 */
package app.usecase5

import com.brisavik.newbike.domain.model.Location
import repository2.RegionService

class KickboardDestinationRegionUseCase(private val regionRepository: RegionService) {

    suspend operator fun invoke(
        partnerName: String,
        topLeft: Location,
        bottomRight: Location
    ) = regionRepository.getKickboardDestinationRegions(
        partnerName,
        topLeft,
        bottomRight
    ).toKickboardDestinationRegion()
}
