package com.kakao.wheel.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.usecase2.GetLastCallFromRootUseCase
import com.kakao.wheel.domain.model.api.WheelCall
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

/**
 * Holds the call shown by the call flow screen ([com.kakao.wheel.presentation.activity.CallFlowActivity]):
 * the screen hands it the call from its intent and asks it to reload the call when it comes back.
 */
class CallFlowViewModel(private val getCallUseCase: GetLastCallFromRootUseCase) : BaseCallFlowViewModel() {

    /** The latest state of the call; every new value is shown by the screen. */
    val call: MutableLiveData<WheelCall> = MutableLiveData()

    /** True once the call reached a status after which the flow shows no further page. */
    val isFinished: Boolean
        get() = call.value?.status in FINISHED_STATUSES

    fun updateCall(call: WheelCall) {
        this.call.value = call
    }

    /** Reloads the current call (the last one of its root) and publishes it; a failed load keeps the old value. */
    fun sync() {
        val callId = call.value?.id ?: return
        viewModelScope.launch {
            val result = try {
                Result.success(getCallUseCase(callId))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            result.onSuccess { call.value = it }
        }
    }

    private companion object {
        val FINISHED_STATUSES = setOf(
            WheelCall.Status.DRIVING_COMPLETED,
            WheelCall.Status.CANCELED_BEFORE_RESERVE,
            WheelCall.Status.CANCELED_AFTER_RESERVE,
            WheelCall.Status.CANCELED_BEFORE_DISPATCH,
            WheelCall.Status.CANCELED_AFTER_DISPATCH_BY_USER,
            WheelCall.Status.CANCELED_AFTER_DISPATCH_BY_DRIVER,
            WheelCall.Status.TERMINATED_BY_USER,
            WheelCall.Status.TERMINATED_BY_DRIVER,
            WheelCall.Status.TERMINATED_BY_ADMIN,
        )
    }
}
