/*
 * Forwards a booking id to the rental API to accept a changed car.
 */
package app.rentcar.usecase

import rental.data.api.RentalApi

class AcceptChangedCarUseCase(private val rentcarApi: RentalApi) {
    suspend operator fun invoke(bookingId: String) {
        rentcarApi.acceptChangedCar(bookingId)
    }
}
