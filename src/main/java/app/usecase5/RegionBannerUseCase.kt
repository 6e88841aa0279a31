/*
 * Finds the region that contains a location, then asks the properties service for that region's
 * banner and returns the result, which may be null.
 */
package app.usecase5

import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.RegionBanner
import repository2.PropertiesService
import repository2.RegionService

class RegionBannerUseCase(
    private val regionRepository: RegionService,
    private val propertiesRepository: PropertiesService
) {
    suspend operator fun invoke(location: Location): RegionBanner? {
        val regionId = regionRepository.getRegionPoint(location)
        return propertiesRepository.getRegionBanner(regionId)
    }
}
