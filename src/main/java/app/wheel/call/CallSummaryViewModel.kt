package app.wheel.call

import androidx.lifecycle.MutableLiveData
import com.kakao.wheel.domain.model.api.WheelCall

class CallSummaryViewModel : BaseViewModel() {
    /**
     * Observers receive a fresh summary each time updateCallSummary runs.
     */
    val callSummary = MutableLiveData<CallSummary>()

    /**
     * Must run on the main thread, because it assigns the value directly.
     */
    fun updateCallSummary(call: WheelCall) {
        callSummary.value = CallSummary(
            call.origin.name,
            call.destination.name,
            call.stopover?.displayName
        )
    }

    /**
     * The way point is null when the call has no stopover.
     */
    data class CallSummary(val origin: String, val destination: String, val wayPoint: String?)
}
