/*
 * Asks the booking service for one booking's photo upload URL and returns it unchanged.
 */
package usecase

import app.sharing.repository.BookingService

class PhotoUploadUrlUseCase(
    private val bookingRepository: BookingService
) {
    suspend operator fun invoke(bookingId: String): String {
        return bookingRepository.getPhotoUploadUrl(bookingId)
    }
}
