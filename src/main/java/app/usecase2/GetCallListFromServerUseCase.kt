/*
 * Fetches a page of calls by passing size and the nullable lastCallId cursor straight to the
 * repository, returning the list unchanged.
 */
package app.usecase2

import app.repository.CallRepository
import com.kakao.wheel.domain.model.api.WheelCall

class GetCallListFromServerUseCase(
    private val callRepository: CallRepository
) {
    suspend operator fun invoke(size: Int, lastCallId: String?): List<WheelCall> =
        callRepository.getCallListFromServer(size, lastCallId)
}
