/*
 * Fetches the dispatch-fail options for a call from the API, then hands them to the mapper
 * together with the business-call flag to build the wrapped result.
 */
package app.dormelio

import app.taxi.call2.DispatchFailOptionApi
import com.kakao.taxi.model.WrappedCallDispatchingFail
import ride.mapping.CallDispatchingFailMapper

class CallDispatchingFailRepository(
    private val callDispatchingFailDataSource: DispatchFailOptionApi,
    private val callDispatchingFailMapper: CallDispatchingFailMapper
) {
    suspend fun getCallDispatchingFailOption(
        categoryId: String,
        callId: String,
        ids: List<Int>,
        isBizCall: Boolean = false
    ): WrappedCallDispatchingFail {
        val callDispatchingFail = callDispatchingFailDataSource.getCallDispatchingFailOption(
            categoryId,
            callId,
            ids
        )
        // The flag and the raw response travel as one Pair into map; isBizCall is false whenever a
        // caller omits it.
        val wrapped = callDispatchingFailMapper.map(isBizCall to callDispatchingFail)
        return wrapped
    }
}
