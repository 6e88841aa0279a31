/*
 * Holds the consignment call shown on screen and a signal to go home. syncCall loads the call once
 * through getCallUseCase, while syncCallStatus keeps collecting pushed updates. Both write into
 * the same call LiveData, so the latest value wins. A null callId in either method skips loading
 * and fires goToHome at once.
 */
package com.kakao.consignment.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import app.call.usecase.GetLastCallFromRoot
import app.call.usecase.ObserveCallByPush
import app.consign.navigation.SingleEventLiveData
import com.kakao.consignment.domain.model.api.ConsignCall
import com.kakao.consignment.domain.model.wrapper.executeApiResult

class CallViewModel(
    private val getCallUseCase: GetLastCallFromRoot,
    private val getCallStateChangeStreamUseCase: ObserveCallByPush,
) : BaseViewModel() {
    val call = MutableLiveData<ConsignCall?>()
    /**
     * Typed as MutableLiveData but created as a SingleEventLiveData.
     */
    val goToHome: MutableLiveData<Unit?> = SingleEventLiveData<Unit?>()
    var isFinished = false

    fun syncCall(callId: String?) {
        if (callId == null) {
            goToHome.value = Unit
        } else {
            launch {
                executeApiResult({ getCallUseCase(callId) }) {
                    onSuccess { call.value = it }
                    // The lambda yields true only for gateway code 4061, after sending the user
                    // home; any other code yields false back to executeApiResult.
                    onGatewayException {
                        if (it.code == 4061) {
                            goToHome.value = Unit
                            true
                        } else {
                            false
                        }
                    }
                }
            }
        }
    }

    fun syncCallStatus(callId: String?) {
        if (callId == null) {
            goToHome.value = Unit
        } else {
            launch {
                getCallStateChangeStreamUseCase(callId).collect {
                    call.value = it
                }
            }
        }
    }
}
