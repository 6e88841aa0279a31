/*
 * Submits a booking's image URLs to the rental API. They are always tagged BEFORE_OUTER, so this
 * use case covers only that image type.
 */
package app.rentcar.usecase

import com.kakao.rentcar.rental.data.entity.SubmitImageUrlsDTO
import rental.data.api.RentalApi

class SubmitBookingImagesUseCase(
    private val rentcarApi: RentalApi
) {

    suspend operator fun invoke(bookingId: String, imageUrls: List<String>) {
        rentcarApi.submitImages(
            bookingId = bookingId,
            submitImageUrlsDTO = SubmitImageUrlsDTO(
                type = SubmitImageUrlsDTO.Type.BEFORE_OUTER,
                image_urls = imageUrls
            )
        )
    }
}
