/*
 * Fetches the kickboard serviceable regions for one partner from the region service and maps each
 * result to a ServiceRegion.
 */
package app.usecase5

import com.brisavik.newbike.domain.model.ServiceRegion
import repository2.RegionService

class ServiceableRegionsLoader(private val regionRepository: RegionService) {
    suspend operator fun invoke(partnerName: String): List<ServiceRegion> {
        val regions = regionRepository.getKickboardServiceableRegions(partnerName = partnerName)
        return regions.map { it.toRegion() }
    }
}
