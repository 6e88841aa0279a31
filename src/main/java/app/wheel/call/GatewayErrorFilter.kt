/*
 * Stops call syncing, runs callErrorHandler in viewModelScope, clears the retry flag and always
 * reports the gateway error as handled.
 */
package app.wheel.call

import androidx.lifecycle.viewModelScope
import com.kakao.t.library.core.util.exception.GatewayException
import kotlinx.coroutines.launch

internal fun DispatchingViewModel.gatewayErrorFilter(
    callId: String,
    error: GatewayException,
): Boolean {
    stopSyncCall()
    viewModelScope.launch {
        callErrorHandler(callId, error)
    }
    retryInProgress = false
    return true
}
