/*
 * Marks a booking complete on the rental API and sends the given image URLs in a CompleteDTO.
 */
package app.rentcar.usecase

import com.kakao.rentcar.rental.data.entity.CompleteDTO
import rental.data.api.RentalApi

class CompleteBookingUseCase(
    private val rentcarApi: RentalApi
) {

    suspend operator fun invoke(bookingId: String, imageUrls: List<String>) {
        // The URL list is passed as given, and the response is not returned.
        rentcarApi.completeBooking(
            bookingId = bookingId,
            completeDTO = CompleteDTO(
                image_urls = imageUrls
            )
        )
    }
}
