/*
 * Checks whether a call has a log and posts the Boolean answer through a single-event LiveData,
 * fetched on the view model's coroutine scope.
 */
package com.kakao.taxi.presentation.cancel

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.kakao.taxi.presentation.viewmodel.TaxiCallFlowViewModel
import com.kakao.taxi.ui.home.toLiveData
import app.consign.navigation.SingleEventLiveData
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import taxi.usecase.GetCallLogUseCase
class PaidCallCancelViewModel(
    private val getCallLogUseCase: GetCallLogUseCase
) : TaxiCallFlowViewModel() {

    private val callLogState = SingleEventLiveData<Boolean>()
    /**
     * Read-only view of callLogState; only this class sets it.
     */
    val callLogCommend: LiveData<Boolean> by callLogState.toLiveData()

    fun getCallLog(callId: String) {
        viewModelScope.launch {
            // Any failure other than cancellation is reported as "no call log".
            val callLog =
                try {
                    getCallLogUseCase.getCallLog(callId)
                } catch (e: CancellationException) {
                    // Rethrown so scope cancellation still stops the coroutine rather than posting
                    // false.
                    throw e
                } catch (e: Throwable) {
                    null
                }
            // Both a caught failure and a null log post false here.
            callLogState.value = callLog?.hasCallLog ?: false
        }
    }
}
