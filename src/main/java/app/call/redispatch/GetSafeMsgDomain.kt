/*
 * Fetches a call's safe-message domain from the property repository and maps it to the domain
 * model.
 */
package app.call.redispatch

import app.repository.PropertyRepository
import com.kakao.wheel.domain.model.api.SafeMsgDomain
import mapper.toSafeMsgDomain

class GetSafeMsgDomain(private val propertyRepository: PropertyRepository) {
  suspend operator fun invoke(callId: String): SafeMsgDomain =
    propertyRepository.getSafeMsgDomain(callId).toSafeMsgDomain()
}
