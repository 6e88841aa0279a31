/*
 * Returns the id of the first in-use call whose service code is CAR_SHARING, or null when no call
 * matches.
 */
package usecase

import com.kakao.rentcar.common.domain.entity.InUseCall
import app.rentcar.store.InUseRepository

class CarSharingInUseCallIdUseCase(private val callRepository: InUseRepository) {
  suspend operator fun invoke(): String? {
    return callRepository.getInUse()
      .firstOrNull { call ->
        call.serviceCode == InUseCall.ServiceCode.CAR_SHARING
      }
      ?.id
  }
}
