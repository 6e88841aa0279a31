/*
 * Holds the displayed call and keeps it current: sync fetches the call for the present id, and
 * updateCall stores each changed version and subscribes to that call's state stream, whose
 * emissions loop back into updateCall. A string event bus and one gateway error can close the
 * screen through one-shot signals.
 */
package app.wheel.call

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.call.redispatch.ObserveCallUseCase
import app.extension.launch
import app.extension.toLiveData
import app.feedback.StringEventBus
import app.liveevent.OneShotLiveData
import app.ui.ToastUtil
import app.usecase2.GetLastCallFromRootUseCase
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.isAutoRetry
import com.kakao.wheel.domain.model.api.isReservation
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class CallViewModel2(
    private val getCallUseCase: GetLastCallFromRootUseCase,
    private val getCallStateChangeStreamUseCase: ObserveCallUseCase,
) : BaseViewModel() {
    private val callLiveData = MutableLiveData<WheelCall>()
    val call: LiveData<WheelCall> by callLiveData.toLiveData()
    val goToHome: MutableLiveData<Unit> = OneShotLiveData()
    val finishView: MutableLiveData<Unit> = OneShotLiveData()
    /**
     * Reassigning cancels the previous subscription, so only one state stream is collected at a
     * time.
     */
    private var job: Job? by JobCancellingProperty(null)

    init {
        observeCallIdChanges()
    }

    val callId: String
        get() = call.value?.id ?: ""

    // Finishes the view when the event bus reports a call other than the current one
    private fun observeCallIdChanges() {
        launch {
            StringEventBus
                .get()
                .filterIsInstance<String>()
                .onEach { callId ->
                    if (callId != this@CallViewModel2.callId) {
                        finishView.value = Unit
                    }
                }
                .launchIn(this)
        }
    }

    fun isAutoRetryCallStatus(): Boolean {
        // False when no call is loaded; true only while dispatching and marked auto retry.
        return call.value?.status == WheelCall.Status.DISPATCHING &&
            call.value?.isAutoRetry() == true
    }

    fun isReservationCall(): Boolean {
        return call.value?.isReservation() == true
    }

    fun sync() {
        viewModelScope.launch {
            // Rethrowing cancellation keeps a cancelled scope from being reported as a failed
            // fetch and toasted.
            val result = try {
                Result.success(getCallUseCase(callId))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            result
                .onSuccess { updateCall(newCall = it) }
                .onFailure { e ->
                    if (e is GatewayException && e.code == 4061) {
                        goToHome.postValue(Unit)
                    } else {
                        ToastUtil.toastThrowableDefaultMessage(e, false)
                    }
                }
        }
    }

    fun updateCall(newCall: WheelCall) {
        // Equal calls return early, which also ends the loop when the stream re-emits the call
        // just stored.
        if (callLiveData.value?.copy() == newCall.copy()) return

        callLiveData.value = newCall
        // A changed call, even with the same id, starts a fresh subscription and cancels the old
        // one.
        job = getCallStateChangeStreamUseCase(newCall.id)
            .onEach {
                updateCall(it)
            }.launchIn(viewModelScope)
    }

    // Cancels the previous job whenever a different one is assigned
    private class JobCancellingProperty(
        initialValue: Job?,
    ) : ObservableProperty<Job?>(initialValue) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: Job?,
            newValue: Job?
        ) {
            // Setting null cancels the old job; reassigning the same job or replacing null cancels
            // nothing.
            if (oldValue != newValue && oldValue != null) {
                oldValue.cancel()
            }
        }
    }
}
