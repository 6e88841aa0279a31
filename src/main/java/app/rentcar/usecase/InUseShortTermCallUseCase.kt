/*
 * Fetches the in-use calls from the repository and keeps only those whose service code is
 * short-term rental.
 */
package app.rentcar.usecase

import app.rentcar.store.InUseRepository
import com.kakao.rentcar.common.domain.entity.InUseCall

class InUseShortTermCallUseCase(
    private val callRepository: InUseRepository,
) {
    suspend operator fun invoke(): List<InUseCall> {
        return callRepository.getInUse().filter {
            it.serviceCode == InUseCall.ServiceCode.SHORT_TERM_RENTAL
        }
    }
}
