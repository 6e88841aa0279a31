package com.kakao.wheel.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.CallRepository
import com.kakao.taxi.R
import com.kakao.wheel.domain.model.api.WheelCall
import kotlinx.coroutines.launch
import timber.log.Timber
import wheel.call.cache.CallPrefs

/**
 * The designated-driver history list: business reasons of past calls, and calls to their drivers
 * (with the warning that the user's number is hidden, until the user turns it off).
 */
class HistoryViewModel(
    private val callRepository: CallRepository
) : ViewModel() {

    /** A string resource to show as a toast. */
    val showToast = MutableLiveData<Int>()

    /** The call and its current business reason (use code), for the edit dialog. */
    val showBizReasonDialog = MutableLiveData<Pair<WheelCall, String>>()

    /** The call whose driver is about to be called, for the hidden-number warning. */
    val showHideUserNumber = MutableLiveData<WheelCall>()

    /** The phone number to dial. */
    val phoneCall = MutableLiveData<String>()

    fun init() {
    }

    /** Reads the call again, so the dialog shows the reason as the server has it now. */
    fun getAndShowBizReason(call: WheelCall) {
        viewModelScope.launch {
            runCatching { callRepository.getCallFromServer(call.id) }
                .onSuccess { latest ->
                    showBizReasonDialog.value = latest to (latest.bizGroupInfo?.useCode ?: "")
                }
                .onFailure {
                    Timber.w(it)
                    showToast.value = R.string.wheel_error_common
                }
        }
    }

    fun updateBizReason(call: WheelCall, useCode: String) {
        val bizGroupId = call.bizGroupId ?: return
        viewModelScope.launch {
            runCatching { callRepository.updateBizUseCode(call.id, bizGroupId, useCode) }
                .onSuccess { showToast.value = R.string.wheel_biz_reason_saved }
                .onFailure {
                    Timber.w(it)
                    showToast.value = R.string.wheel_error_common
                }
        }
    }

    fun onClickCallButton(call: WheelCall) {
        if (CallPrefs.showCallerIdRestrictionGuide) {
            showHideUserNumber.value = call
        } else {
            phoneCall(call)
        }
    }

    fun setNoShowAgainUserNumberWarn(noShowAgain: Boolean) {
        CallPrefs.showCallerIdRestrictionGuide = !noShowAgain
    }

    fun phoneCall(call: WheelCall) {
        call.driver?.phone?.takeIf { it.isNotBlank() }?.let { phoneCall.value = it }
    }
}
