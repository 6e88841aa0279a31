/*
 * Forwards a call log lookup by id to the injected CallLogApi and returns its result unchanged,
 * null included.
 */
package app.call.repository2

import app.taxi.call2.CallLogApi
import com.kakao.taxi.model.CallLog

class CallLogRepository(
    private val callLogDataSource: CallLogApi,
) {
    suspend fun getCallLog(
        id: String,
    ): CallLog? {
        return callLogDataSource.getCallLog(
            id,
        )
    }
}
