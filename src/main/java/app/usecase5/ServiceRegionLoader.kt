/*
 * Loads the bike regions from the region service and maps each one into the domain ServiceRegion
 * type, keeping their order.
 */
package app.usecase5

import com.brisavik.newbike.domain.model.ServiceRegion
import repository2.RegionService

class ServiceRegionLoader(
    private val regionRepository: RegionService,
) {
    suspend operator fun invoke(): List<ServiceRegion> = regionRepository.getBikeRegions().map { it.toRegion() }
}
