/*
 * Wraps two suspending repository fetches, the overall properties and a per-call safe message
 * domain, and maps each raw result to its domain model.
 */
package app.call.usecase

import app.call.repository.ConsignPropertyRepository
import com.kakao.consignment.domain.model.api.ConsignProperty
import com.kakao.consignment.domain.model.api.SafeMsgDomain
import com.kakao.consignment.domain.model.mapper.toConsignProperty
import com.kakao.consignment.domain.model.mapper.toSafeMsgDomain

class ConsignPropertyUseCase(private val propertyRepository: ConsignPropertyRepository) {

    suspend operator fun invoke(): ConsignProperty = propertyRepository.getProperties().toConsignProperty()

    /**
     * callId is passed through unchanged; failures from the repository or mapper propagate to the
     * caller.
     */
    suspend fun getSafeMsgDomain(callId: String): SafeMsgDomain =
        propertyRepository.getSafeMsgDomain(callId).toSafeMsgDomain()
}
