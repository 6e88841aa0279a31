/*
 * Asks the rental API to request a different car for the given booking.
 */
package app.rentcar.usecase

import rental.data.api.RentalApi

class RequestChangeCarUseCase(private val rentcarApi: RentalApi) {
    suspend operator fun invoke(bookingId: String) {
        rentcarApi.requestChangeCar(bookingId)
    }
}
