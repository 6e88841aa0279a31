/*
 * Submits a booking's photo URLs to the booking service and returns whatever that call returns.
 */
package usecase

import app.sharing.repository.BookingService
import com.kakao.rentcar.sharing.domain.entity.PhotoUrls

class SendPhotoUrlsUseCase(
    private val bookingRepository: BookingService
) {
    suspend operator fun invoke(bookingId: String, photoUrls: PhotoUrls) =
        bookingRepository.sendPhotoUrls(bookingId, photoUrls)
}
