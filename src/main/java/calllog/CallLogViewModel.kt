/*
 * Asks the use case whether the given call has a call log and publishes the answer as a Boolean
 * through a read-only LiveData. Each getCallLog call starts its own coroutine in viewModelScope.
 */
package calllog

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.taxi.payment.toLiveData
import app.lifecycle.SingleUpdateLiveData
import app.taxi.call.TaxiCallViewModel
import taxi.usecase.GetCallLogUseCase
import java.util.concurrent.CancellationException

class CallLogViewModel(private val getCallLogUseCase: GetCallLogUseCase) : TaxiCallViewModel() {
    private val hasCallLog = SingleUpdateLiveData<Boolean>()
    val callLogCommend: LiveData<Boolean> by hasCallLog.toLiveData()

    fun getCallLog(callId: String) {
        viewModelScope.launch {
            // A null result or a null hasCallLog both become false through the == true comparison.
            kotlin.runCatching { getCallLogUseCase.getCallLog(callId) }
                .onSuccess { hasCallLog.value = it?.hasCallLog == true }
                .onFailure {
                    // Let coroutine cancellation propagate.
                    if (it is CancellationException) throw it
                    // Any other failure also publishes false.
                    hasCallLog.value = false
                }
        }
    }
}
