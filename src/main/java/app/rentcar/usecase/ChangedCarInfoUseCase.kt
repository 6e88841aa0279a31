/*
 * Fetches changed-car info for a booking id from the rental API and converts the response into the
 * domain ChangedCarInfo.
 */
package app.rentcar.usecase

import com.kakao.rentcar.rental.domain.entity.ChangedCarInfo
import rental.data.api.RentalApi

class ChangedCarInfoUseCase(private val rentcarApi: RentalApi) {
    suspend operator fun invoke(bookingId: String): ChangedCarInfo {
        return rentcarApi.getChangedCarInfo(bookingId).toChangedCarInfo()
    }
}
