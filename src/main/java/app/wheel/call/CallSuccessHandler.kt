/*
 * Finishes a successful retry: the new call replaces the old one as the active call, and periodic
 * syncing restarts for it. If the new call is still dispatching, the titles are refreshed and a
 * retry toast is shown; otherwise the view is routed by the call's status. The retry flags are
 * cleared last.
 */
package app.wheel.call

import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.vertical.plugin.WheelPlugin
import wheel.call.cache.CallPrefs

internal fun DispatchingViewModel.callSuccessHandler(
    callId: String,
    upCallType: DispatchingViewModel.UpCallType?,
    retryType: WheelCall.RetryType?,
    retryKind: Int?,
    originalCall: WheelCall,
    newCall: WheelCall,
) {
    lastRetryTime = System.currentTimeMillis()
    CallPrefs.removeActiveCall(callId)
    CallPrefs.putActiveCallId(newCall.id)
    if (upCallType == DispatchingViewModel.UpCallType.MatchingDialog) {
        CallPrefs.putMatchingCallId(newCall.id)
    }
    // The old call's sync stops before the new call's sync starts, so one loop runs at a time.
    stopSyncCall()
    syncCallPeriodically(newCall)
    call = newCall
    WheelPlugin.pluginContext.activeCallApi.complete(callId)
    applyRetryTimeout(newCall)
    updateRetryState()
    if (newCall.status == WheelCall.Status.DISPATCHING) {
        updateTitle()
        makeTitlesScheduler()
        viewAction.value =
            DispatchingViewModel.ViewAction.ShowToast(
                message =
                    getRetrySuccessMessage(
                        retryType = retryType,
                        retryKind = retryKind,
                        currentFare = originalCall.retryFare.currentFare,
                    ),
            )
    } else {
        viewAction.value = DispatchingViewModel.ViewAction.GoToPageWithCallStatus(newCall)
    }
    retryInProgress = false
    dispatchProgress = null
}
