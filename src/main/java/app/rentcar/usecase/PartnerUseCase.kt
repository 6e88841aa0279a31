/*
 * Looks up a partner by id through the rental info repository, giving null when it has none.
 */
package app.rentcar.usecase

import app.rental.repository2.RentalInfoRepository
import com.kakao.rentcar.rental.domain.entity.Partner

class PartnerUseCase(
    private val propertiesRepository: RentalInfoRepository,
) {
    suspend operator fun invoke(id: String): Partner? {
        return propertiesRepository.getPartner(id)
    }
}
