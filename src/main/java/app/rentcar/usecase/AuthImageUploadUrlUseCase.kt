/*
 * Fetches a booking's authorization image upload URL from the rental API.
 */
package app.rentcar.usecase

import rental.data.api.RentalApi

class AuthImageUploadUrlUseCase(private val rentcarApi: RentalApi) {

    suspend operator fun invoke(bookingId: String): String {
        return rentcarApi.getImageUploadUrl(bookingId).auth_upload_url
    }
}
