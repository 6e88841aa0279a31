/*
 * Turns a latitude and longitude into a SearchAddress through the location repository.
 */
package usecase2

import app.rental.repository2.LocationRepository
import com.kakao.rentcar.common.domain.entity.SearchAddress
import mapper3.toSearchAddress

class SearchAddressUseCase(private val locationRepository: LocationRepository) {
    /**
     * The same coordinates go to the repository query and also to the mapper.
     */
    suspend operator fun invoke(lat: Double, lng: Double): SearchAddress {
        return locationRepository.getAddressSearchResult(lat, lng).toSearchAddress(lat, lng)
    }
}
