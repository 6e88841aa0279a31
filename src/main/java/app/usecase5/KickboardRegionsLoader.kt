/*
 * Fetches the kickboard regions for one partner from the region service and converts each result
 * into a ServiceRegion.
 */
package app.usecase5

import com.brisavik.newbike.domain.model.ServiceRegion
import repository2.RegionService

class KickboardRegionsLoader(private val regionRepository: RegionService) {

    suspend operator fun invoke(partnerName: String): List<ServiceRegion> {
        val regions = regionRepository.getKickboardRegions(partnerName = partnerName)
        return regions.map { it.toRegion() }
    }
}
