/*
 * Callback on a device id: with one, it requests a retry call using the captured call id, text,
 * retry type and estimation.
 */
package app.wheel.call

import com.kakao.wheel.domain.model.api.Estimation
import com.kakao.wheel.domain.model.api.WheelCall

internal class EstimationRetryAction(
    private val retryViewModel: RetryViewModel,
    private val callId: Int?,
    private val text: String,
    private val retryType: WheelCall.RetryType,
    private val estimation: Estimation?,
) : (String?) -> Unit {
    override fun invoke(deviceId: String?) {
        if (deviceId.isNullOrEmpty()) {
            // A null or empty id clears the in-progress flag instead of requesting.
            retryViewModel.retryInProgress = false
        } else {
            retryViewModel.requestRetryCall(callId, deviceId, text, retryType, estimation)
        }
    }
}
