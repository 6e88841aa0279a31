/*
 * Retries an existing call through the call repository and maps the response to ConsignCall.
 */
package app.call.usecase

import app.call.repository.ConsignCallRepository
import com.kakao.consignment.domain.model.api.ConsignCall
import com.kakao.consignment.domain.model.mapper.toConsignCall

class RetryCallUseCase2(private val callRepository: ConsignCallRepository) {

    /**
     * Every argument is forwarded by name, and callKind is sent as the repository's kind
     * parameter. callId is required and fixedFare must be supplied but may be null; all the rest
     * default to null.
     */
    suspend operator fun invoke(
        callId: String,
        fixedFare: Int?,
        bizGroupId: String? = null,
        bizPassword: String? = null,
        bizUseCode: String? = null,
        quoteUuid: String? = null,
        callKind: Int? = null,
        serviceItemId: Int? = null,
        verticalItemId: Int? = null,
        standardAiFare: Int? = null,
        scheduledAt: String? = null,
    ): ConsignCall = callRepository.retryCall(
        callId = callId,
        fixedFare = fixedFare,
        bizGroupId = bizGroupId,
        bizPassword = bizPassword,
        bizUseCode = bizUseCode,
        quoteUuid = quoteUuid,
        kind = callKind,
        serviceItemId = serviceItemId,
        verticalItemId = verticalItemId,
        standardAiFare = standardAiFare,
        scheduledAt = scheduledAt,
    ).toConsignCall()
}
