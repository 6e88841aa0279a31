/*
 * Passes the category id, call id, optional id list and biz-call flag unchanged to the repository,
 * and returns its wrapped dispatch-fail result as is.
 */
package app.belreria

import app.dormelio.CallDispatchingFailRepository
import com.kakao.taxi.model.WrappedCallDispatchingFail

class CallDispatchingFailOptionUseCase(private val callDispatchingFailRepository: CallDispatchingFailRepository) {

    suspend fun getCallDispatchingFailOption(
        categoryId: String,
        callId: String,
        ids: List<Int> = emptyList(),
        isBizCall: Boolean = false
    ): WrappedCallDispatchingFail {
        return callDispatchingFailRepository.getCallDispatchingFailOption(categoryId, callId, ids, isBizCall)
    }
}
