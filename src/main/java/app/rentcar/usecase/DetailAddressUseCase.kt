/*
 * Looks up a detailed address for a coordinate by passing it to the booking repository, and
 * returns the result, which may be null, unchanged.
 */
package app.rentcar.usecase

import app.rental.repository2.BookingRepository
import com.kakao.t.library.core.model.LatLng

class DetailAddressUseCase(private val bookingRepository: BookingRepository) {
    suspend operator fun invoke(latLng: LatLng): String? = bookingRepository.getDetailAddress(latLng)
}
