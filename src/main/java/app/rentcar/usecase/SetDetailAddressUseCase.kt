/*
 * Stores a free-text detail address for a map coordinate through the booking repository, passing
 * both values unchanged.
 */
package app.rentcar.usecase

import app.rental.repository2.BookingRepository
import com.kakao.t.library.core.model.LatLng

class SetDetailAddressUseCase(private val bookingRepository: BookingRepository) {
    suspend operator fun invoke(latLng: LatLng, detailAddress: String) {
        bookingRepository.setDetailAddress(latLng, detailAddress)
    }
}
