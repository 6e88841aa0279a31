/*
 * Splits call operations between two collaborators: cancelling before dispatch goes to
 * CallCancelApi, while removing a call or storing a retry call goes to CallStateManager.
 */
package app.call.repository2

import app.taxi.call2.CallCancelApi
import app.taxi.call2.CallStateManager
import com.kakao.taxi.model.TaxiCall

class CallRepository(
    private val callApiDataSource: CallCancelApi,
    private val callLocalDataSource: CallStateManager,
) {
    suspend fun cancelCallBeforeDispatching(callId: String) {
        callApiDataSource.cancelBeforeDispatch(callId)
    }

    /**
     * Omitting the flag passes withActiveCallApi = true through to the state manager.
     */
    fun removeCall(withActiveCallApi: Boolean = true) =
        callLocalDataSource.removeCall(withActiveCallApi)

    fun setRetryCall(call: TaxiCall) = callLocalDataSource.setRetryCall(call)
}
