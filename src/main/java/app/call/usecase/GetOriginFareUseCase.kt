/*
 * Asks the call repository for an original fare and maps the reply to FareWithDiscountRate.
 */
package app.call.usecase

import app.call.repository.ConsignCallRepository
import com.kakao.consignment.domain.model.api.FareWithDiscountRate
import com.kakao.consignment.domain.model.api.ServiceType
import com.kakao.consignment.domain.model.mapper.toFareWithDiscountRate

class GetOriginFareUseCase(private val callRepository: ConsignCallRepository) {

    /**
     * Only serviceType.value reaches the repository; viewFare and a possibly null bizGroupId are
     * passed through as given.
     */
    suspend operator fun invoke(
        serviceType: ServiceType,
        viewFare: Int,
        bizGroupId: String?
    ): FareWithDiscountRate =
        callRepository.getOriginFare(serviceType.value, viewFare, bizGroupId).toFareWithDiscountRate()
}
