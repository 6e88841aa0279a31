/*
 * Fetches the delivery location for a booking id from the rental API and converts it into
 * DeliveryLocation.
 */
package app.rentcar.usecase

import com.kakao.rentcar.rental.domain.entity.DeliveryLocation
import rental.data.api.RentalApi

class DeliveryLocationUseCase(private val rentcarApi: RentalApi) {
    suspend operator fun invoke(bookingId: String): DeliveryLocation {
        return rentcarApi.getDeliveryLocation(bookingId).toDeliveryLocation()
    }
}
