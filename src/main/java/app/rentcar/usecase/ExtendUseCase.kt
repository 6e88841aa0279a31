/*
 * Fetches a booking's extension info from the rental API and maps it into Extend.
 */
package app.rentcar.usecase

import com.kakao.rentcar.rental.domain.entity.Extend
import rental.data.api.RentalApi

class ExtendUseCase(private val rentcarApi: RentalApi) {

    suspend operator fun invoke(bookingId: String): Extend {
        return rentcarApi.getExtendInfos(bookingId).toExtend()
    }
}
