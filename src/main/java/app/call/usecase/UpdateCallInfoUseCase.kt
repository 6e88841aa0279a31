/*
 * Sends edits to a call's phones, memos, car number and comment, then maps the repository's reply
 * to a ConsignCall.
 */
package app.call.usecase

import app.call.repository.ConsignCallRepository
import com.kakao.consignment.domain.model.api.ConsignCall
import com.kakao.consignment.domain.model.mapper.toConsignCall

class UpdateCallInfoUseCase(
    private val callRepository: ConsignCallRepository
) {
    /**
     * Each optional field defaults to null, and the values are passed by position, so their order
     * must match updateCallInfo's parameters.
     */
    suspend operator fun invoke(
        callId: String,
        originPhone: String? = null,
        originMemo: String? = null,
        destinationPhone: String? = null,
        destinationMemo: String? = null,
        carNumber: String? = null,
        comment: String? = null
    ): ConsignCall {
        return callRepository.updateCallInfo(
            callId,
            originPhone,
            originMemo,
            destinationPhone,
            destinationMemo,
            carNumber,
            comment
        ).toConsignCall()
    }
}
