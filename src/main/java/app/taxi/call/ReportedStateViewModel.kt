/*
 * Holds Mavericks state for a reported call. getCall loads the call from TaxiClient and copies it
 * into state, and doNotMatchDriver sends a do-not-match request for a call id. Both run in
 * viewModelScope and rethrow cancellation.
 */
package app.taxi.call

import app.taxi.TaxiClient
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.presentation.viewmodel.ReportedState
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

class ReportedStateViewModel(initialState: ReportedState): MavericksViewModel<ReportedState>(initialState) {
    /**
     * The companion acts as the Mavericks factory for this view model.
     */
    companion object : MavericksViewModelFactory<ReportedStateViewModel, ReportedState>

    fun doNotMatchDriver(callId: String) {
        viewModelScope.launch {
            try {
                Result.success(TaxiClient.taxi.sendDoNotMatch(callId))
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                Result.failure<Unit>(t)
            }
        }
    }

    fun getCall(callId: String) {
        viewModelScope.launch {
            val result: Result<TaxiCall> = try {
                Result.success(TaxiClient.taxi.getCall(callId))
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                Result.failure(t)
            }
            // Only a successful fetch updates state; a failure leaves the previous taxiCall
            // unchanged.
            result.onSuccess {call ->
                setState {
                    copy(taxiCall = call)
                }
            }
        }
    }
}
