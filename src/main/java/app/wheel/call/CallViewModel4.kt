/*
 * Loads the latest data for a call id and tells the screen either to show that call or to close.
 * syncCall is the entry point. A null id or a failed load emits on finishActivity. A loaded call
 * is emitted on goToPageWithCallStatus, paired with the status passed in, and then
 * trackDispatchStatus records the analytics event that matches that status.
 */
package app.wheel.call

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import analytics2.AnalyticsEvent.TiaraEvent
import app.extension.getEventNameByCallType
import app.feedback.addNewTiaraEvent
import app.liveevent.OneShotLiveData
import app.usecase2.GetLastCallFromRootUseCase
import com.kakao.wheel.domain.model.api.WheelCall
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

class CallViewModel4(private val getCallUseCase: GetLastCallFromRootUseCase) :
    BaseViewModel() {

    /**
     * Carries the loaded call paired with the status passed to syncCall, which may be null.
     */
    val goToPageWithCallStatus: MutableLiveData<Pair<WheelCall, DispatchStatus2?>> = OneShotLiveData()

    /**
     * Emitted with Unit when there is no call id or when the call could not be loaded.
     */
    val finishActivity: MutableLiveData<Unit> = OneShotLiveData()

    /**
     * A null status logs nothing. Every other status except DriverRatingNotify adds one named
     * event, and only DispatchComplete adds a property derived from the call.
     */
    private fun trackDispatchStatus(call: WheelCall, newTiaraType: DispatchStatus2?) {
        newTiaraType?.let {
            when (it) {
                DispatchStatus2.DispatchDelayed -> {
                    addNewTiaraEvent(
                        TiaraEvent(
                            name = "대리_호출중_배정지연푸시_선택"
                        )
                    )
                }
                DispatchStatus2.DispatchDelayed2 -> {
                    addNewTiaraEvent(
                        TiaraEvent(
                            name = "대리_호출중_업콜유도_최종푸시_선택"
                        )
                    )
                }
                // No analytics event is recorded for this status.
                DispatchStatus2.DriverRatingNotify -> {}
                DispatchStatus2.SafeNumberNoti -> {
                    addNewTiaraEvent(
                        TiaraEvent(
                            name = "대리_안심통화이용유도_푸시선택"
                        )
                    )
                }
                DispatchStatus2.DispatchComplete -> {
                    addNewTiaraEvent(
                        TiaraEvent(
                            name = "대리_배정완료안내_푸시선택",
                            customPropEntries = mapOf(
                                "name" to call.getEventNameByCallType()
                            )
                        )
                    )
                }
            }
        }

    }


    fun syncCall(callId: String?, dispatchStatus: DispatchStatus2?) {
        // Without an id nothing is loaded, and the finish signal is set synchronously, before any
        // coroutine starts.
        callId ?: run {
            finishActivity.value = Unit
            return
        }
        viewModelScope.launch {
            // Cancellation is rethrown so it does not close the screen
            val result = try {
                // Wrapping the suspend call in a Result sends any other failure to onFailure
                // instead of leaving it uncaught in the coroutine.
                Result.success(getCallUseCase(callId))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            // setValue is valid here because viewModelScope runs on the main dispatcher by
            // default.
            result.onSuccess { call ->
                goToPageWithCallStatus.setValue(Pair(call, dispatchStatus))
                // Tracking runs after the navigation value is set and only on success, so a failed
                // load logs no event.
                trackDispatchStatus(call, dispatchStatus)
            }.onFailure {
                finishActivity.setValue(Unit)
            }
        }
    }
}
