/*
 * Fetches point information for a coordinate either by trip or by brand, and turns the service
 * result into a PointInformation that also carries the requested location.
 */
package app.usecase5

import com.brisavik.newbike.domain.model.Brand
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.PointInformation
import repository2.RegionService
import repository2.TripService

class GetPointInformationUseCase(
    private val tripRepository: TripService,
    private val regionRepository: RegionService
) {

    suspend operator fun invoke(tripId: String, location: Location): PointInformation {
        val pointInformation = tripRepository.getPointInformation(tripId, location.latitude, location.longitude)
        return pointInformation.toPointInformation(location)
    }

    suspend operator fun invoke(brand: Brand, location: Location): PointInformation {
        val pointInformation = regionRepository.getPointInformation(
            partnerName = if (brand.code == "KAKAO") {
                null
            } else {
                brand.code
            },
            lat = location.latitude,
            lng = location.longitude,
        )
        return pointInformation.toPointInformation(location)
    }
}
