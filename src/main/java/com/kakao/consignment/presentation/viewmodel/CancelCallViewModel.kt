/*
 * Drives a call-cancellation screen: it keeps the current call in sync with push updates, loads
 * cancel reasons once and caches them, records the chosen reason and submits the cancellation.
 * cancelCall and fetchCancelReasons read the call id from call, so they depend on init having
 * filled it. Results reach the view through single-event LiveData commands for the reason
 * selector, the error toast, finishing and going back.
 */
package com.kakao.consignment.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import app.api6.ListLoader
import app.call.usecase.CancelCallUseCase
import app.call.usecase.GetCallCancelReasonsUseCase
import app.call.usecase.ObserveCallByPush
import app.consign.navigation.ConsignPrefs
import app.consign.navigation.SingleEventLiveData
import app.dispatch.CancelReasonSelection
import com.kakao.consignment.domain.model.api.CancelCategory
import com.kakao.consignment.domain.model.api.ConsignCall
import com.kakao.consignment.domain.model.wrapper.executeApiResult

class CancelCallViewModel(
    private val getCallStateChangeStreamUseCase: ObserveCallByPush,
    private val cancelCallUseCase: CancelCallUseCase,
    private val getCallCancelReasonsUseCase: GetCallCancelReasonsUseCase,
    private val activeCallApi: ListLoader,

    ) : BaseViewModel() {

    companion object;

    val reasons: MutableLiveData<ArrayList<CancelCategory>> = MutableLiveData()
    val selectedReason: MutableLiveData<CancelReasonSelection> = MutableLiveData()
    var call: MutableLiveData<ConsignCall> = MutableLiveData()


    val showReasonSelectorCommand:MutableLiveData<ArrayList<CancelCategory>> = SingleEventLiveData()
    val showErrorToastCommand: MutableLiveData<Unit> = SingleEventLiveData()
    val finishViewCommand: MutableLiveData<Unit> = SingleEventLiveData()
    val backCommand: MutableLiveData<Unit> = SingleEventLiveData()
    val isPremiumCall: MutableLiveData<Boolean> = SingleEventLiveData()

    init {
        isPremiumCall.value = false
    }

    private fun fetchCancelReasons() {
        launch {
            // The call id may still be null here and is passed through unchanged.
            executeApiResult({ getCallCancelReasonsUseCase(call.value?.id) }) {
                onSuccess {
                    val list = ArrayList<CancelCategory>()
                    list.addAll(it)
                    reasons.value = list

                    // Fires the selector with the freshly cached list, just as loadCancelReason
                    // does on later requests.
                    showReasonSelectorCommand.postValue(reasons.value)
                }
                onGatewayException {
                    showErrorToastCommand.value = Unit
                    true
                }
            }

        }
    }

    private fun isPremiumReason(reason: CancelCategory?): Boolean {
        // Returns true only when reasons are loaded and the reason's id equals "14"; a null reason
        // is never premium.
        return reasons.value != null && reason != null && reason.id == "14"
    }

    fun cancelCall() {
        // Cancelling does nothing until a call with an id and a selected reason are both present.
        val callId = call.value?.id ?: return
        if (selectedReason.value == null) return

        launch {
            // Reason id and name are null when the selection wraps a null category.
            executeApiResult({ cancelCallUseCase(callId, selectedReason.value?.reason?.id, selectedReason.value?.reason?.name) }) {
                onSuccess {
                    // The call is completed in the list loader before it is dropped from the
                    // stored active calls.
                    activeCallApi.complete(callId)
                    ConsignPrefs.removeActiveCall(callId)
                    finishViewCommand.value = Unit
                }
                onGatewayException {
                    showErrorToastCommand.value = Unit
                    true
                }
            }
        }
    }

    fun getSelectedReasonPosition(): Int {
        // Matches by equality, so with reasons [A, B, C] and B selected the result is 1; -1 means
        // nothing is loaded or selected.
        reasons.value?.forEachIndexed { index, category ->
            when(category) {
                selectedReason.value?.reason -> return index
            }
        }
        return -1
    }

    fun init(currentCall: ConsignCall?) {
        currentCall?.let {
            call.postValue(it)
        }
        launch {
            val callId = call.value?.id ?: return@launch
            // Each pushed call replaces the current one while this coroutine lives.
            getCallStateChangeStreamUseCase(callId).collect {
                call.value = it
            }
        }

    }

    fun loadCancelReason() {
        // The network is hit only on the first request; later requests reuse the cache.
        if (reasons.value == null) {
            fetchCancelReasons()
        } else {
            showReasonSelectorCommand.postValue(reasons.value)
        }
    }

    fun onBackButtonClicked() {
        backCommand.value = Unit
    }

    fun onClickReasonSelect(reason: CancelCategory?) {
        selectedReason.value = CancelReasonSelection(reason, isPremiumReason(reason))
    }

    fun onRestoreData(
        reason: ArrayList<CancelCategory>?,
        selectedReason: CancelCategory?,
    ) {
        // Reasons are set first because isPremiumReason reports false while they are null.
        this.reasons.value = reason
        onClickReasonSelect(selectedReason)
    }

}
