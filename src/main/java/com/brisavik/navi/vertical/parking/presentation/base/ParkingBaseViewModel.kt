package com.brisavik.navi.vertical.parking.presentation.base

import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import event.Event
import event.LiveDataUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.parking3.ParkingManager
import app.popup3.FrontPopup
import parking7.CallInfo
import parking.pick.ParkingLogRepository
import parking.pick.ParkingLogger
import app.runtime.KoinProvider
import java.util.concurrent.TimeUnit

open class ParkingBaseViewModel : ViewModel(), LiveDataUtils, KoinProvider {

    private var timeoutJob: Job? = null
    val progress = createLiveData<Boolean>()
    private val progressOneMinute = createLiveData<Boolean>()
    val progressWaiteOneMinute: LiveData<Boolean>
        get() = progressOneMinute

    val commonUIEvent: LiveData<Event<UiEvent>> = MutableLiveData()

    fun launchWithProgress(block: suspend CoroutineScope.() -> Unit): Job {
        return viewModelScope.launch {
            showProgress()
            try {
                block()
            } finally {
                // This runs however block ends, normally, by an error or by cancellation.
                hideProgress()
            }
        }
    }

    fun launch(block: suspend CoroutineScope.() -> Unit): Job {
        return viewModelScope.launch {
            block()
        }
    }

    fun showProgress() {
        progress.update(true)
    }

    fun hideProgress() {
        progress.update(false)
    }


    fun showProgressOneMinuteWithTimeout() {
        // Only the latest job is kept in timeoutJob, so an earlier one is cancelled before it is
        // replaced.
        runCatching { timeoutJob?.cancel() }
        timeoutJob = viewModelScope.launch {
            showProgressOneMinute()
            delay(TimeUnit.MINUTES.toMillis(1))
            hideProgressOneMinute()
            // With a null errorCode this sends ShowDefaultErrorPopup, and isNeedFinish = true asks
            // the screen to close after the one-minute wait.
            showApiErrorByErrorCode(
                title = null,
                isNeedFinish = true,
                errorCode = null
            )
        }
    }

    fun hideProgressOneMinuteWithTimeout() {
        // A null timeoutJob makes this a no-op, so hiding without a prior show is allowed.
        runCatching { timeoutJob?.cancel() }
        hideProgressOneMinute()
    }

    fun showDefaultPopup(title: String, onConfirmAction: () -> Unit = {}) {
        commonUIEvent.updateEvent(UiEvent.ShowDefaultPopup(title = title,  onConfirmAction = onConfirmAction))
    }

    fun showToast(res: Int, args: String? = null, duration: Int = Toast.LENGTH_SHORT) {
        commonUIEvent.updateEvent(UiEvent.ShowToast(any = res, args = args, duration = duration))
    }

    fun showToast(text : String, duration: Int = Toast.LENGTH_SHORT) {
        commonUIEvent.updateEvent(UiEvent.ShowToast(any = text, duration = duration))
    }

    /**
     * [Pick create API Fail Handling]
     *
     * @Desc
     * - Description: 5초 후 사용 중인 호출 목록에서 bookingId를 찾고, 없으면 55초 후 한 번 더 찾는다. 찾으면 pick 생성을 기록하고 1분 프로그레스를 숨긴 뒤 complete를 호출하며, 끝내 없으면 complete(null)을 호출한다.
     */
    suspend fun awaitCreatePickUntilCanceled(bookingId: String?, complete: suspend (CallInfo?) -> Unit): Job {
        return viewModelScope.launch {
            // The waits add up to one minute, 5,000 + 55,000 = 60,000 ms, the same span as the
            // one-minute timeout, so the second lookup runs near the point where that timeout
            // would fire.
            delay(5000L)
            var callInfo = ParkingManager.delegate.getInUsedCall().find { it.id == bookingId }
            if (callInfo == null) {
                delay(55_000L)
                callInfo = ParkingManager.delegate.getInUsedCall().find { it.id == bookingId }
            }
            if (callInfo == null) {
                complete(null)
                return@launch
            }
            ParkingLogRepository.createdPick(callInfo.id)
            // This cancels the pending timeout, so its finishing error popup is not sent once the
            // call is found. When the lookup fails, complete(null) runs with the timeout still
            // pending.
            hideProgressOneMinuteWithTimeout()
            complete(callInfo)
        }
    }

    override fun onCleared() {
        super.onCleared()
        runCatching { timeoutJob?.cancel() }
    }

    fun showApiError(title: String?, message: String? = null, isNeedFinish: Boolean? = null) {
        commonUIEvent.updateEvent(UiEvent.ShowDefaultErrorPopup(title = title, message = message, isNeedFinish = isNeedFinish))
    }

    /**
     * [API Error Handling]
     *
     * @Desc
     * - Description: errorCode가 있으면 ShowApiErrorByErrorCode, 없으면 ShowDefaultErrorPopup 이벤트를 보낸다.
     *
     * @param title Error title
     * @param message error message
     * @param isNeedFinish 종료 필요 여부
     * @param errorCode 에러 코드
     */
    fun showApiErrorByErrorCode(title: String?, message: String? = null, isNeedFinish: Boolean? = null, errorCode: String?) {
        // ShowApiErrorByErrorCode needs a non-null errorCode, so a null code falls back to the
        // default error popup.
        errorCode?.let {
            commonUIEvent.updateEvent(UiEvent.ShowApiErrorByErrorCode(title, message, isNeedFinish = isNeedFinish, errorCode))
        } ?: kotlin.run {
            commonUIEvent.updateEvent(UiEvent.ShowDefaultErrorPopup(title, message, isNeedFinish = isNeedFinish))
        }
    }

    /**
     *  [미결 정산(unpaid) 처리]
     *  @Desc
     *  unpaidId가 있는 미결 정산이 있으면 unpaid를 결제 하기 위한 screen으로 이동하도록 하고 true를 반환한다.
     */
    suspend fun redirectUnpaidScreenIfNeeded() : Boolean {
        val getUnpaidBody = ParkingManager.delegate.getUnPaid()
        getUnpaidBody?.let {
            val bookingId = getUnpaidBody.bookingId
            val unpaidId = getUnpaidBody.unpaidId
            ParkingLogger.w("ParkingBaseViewModel redirectUnpaidScreenIfNeeded bookingId:$bookingId unpaidId:$unpaidId")
            // A body without unpaidId is logged but returns false, so the caller carries on as if
            // nothing is unpaid.
            unpaidId?.run {
                showUnpaidScreen(bookingId, unpaidId)
                return true
            }
        }
        return false
    }

    private fun showUnpaidScreen(bookingId: String?, unpaidId: Long) {
        commonUIEvent.updateEvent(UiEvent.ShowUnpaidScreen(bookingId, unpaidId))
    }

    sealed class UiEvent {
        object Dismiss : UiEvent()
        object Cancel : UiEvent()
        object Finish : UiEvent()

        /**
         * any holds either a resource id (Int) or literal text (String), one for each showToast
         * overload.
         */
        class ShowToast(val any : Any, val args: String? = null, val duration: Int = Toast.LENGTH_SHORT) : UiEvent()
        data class ShowDefaultPopup(val title : String, val onConfirmAction: () -> Unit = {}) : UiEvent()
        data class ShowDefaultErrorPopup(val title : String?, val message: String? = null, val isNeedFinish: Boolean? = null) : UiEvent()

        data class ShowApiErrorByErrorCode(val title : String?, val message: String? = null, val isNeedFinish: Boolean? = null, val errorCode: String) : UiEvent()

        class ShowUnpaidScreen(val bookingId: String?, val unpaidId: Long) : UiEvent()
    }

    fun finish() {
        commonUIEvent.updateEvent(UiEvent.Finish)
    }

    private fun showProgressOneMinute() {
        progressOneMinute.update(true)
    }

    private fun hideProgressOneMinute() {
        progressOneMinute.update(false)
    }

    /**
     * The handled flows of a view model that follows the parking core (the home): an error a flow
     * throws goes to the error handler its initialize hands in (true = handled, the flow ends).
     */
    private var handledFlowErrorHandler: (Throwable) -> Boolean = { false }

    protected fun initialize(
        currentParkingLot: Job,
        fetchParkingResultData: Job,
        errorHandler: (Throwable) -> Boolean,
        useNavigationState: Boolean,
        useEvent: Boolean,
    ) {
        handledFlowErrorHandler = errorHandler
    }

    protected fun onError(handler: (Throwable) -> Boolean) = handler

    /** Started on the main looper's next turn, so the view model is fully built before a flow emits. */
    protected fun CoroutineScope.launchHandledFlow(block: suspend CoroutineScope.() -> Unit): Job =
        launch(Dispatchers.Main) {
            try {
                block()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                if (!handledFlowErrorHandler(e)) throw e
            }
        }

    /** A core observable followed by the view model: each value goes to onEach, an error to errorHandler. */
    class SuspendOnObservable<T>(
        coreObservable: Flow<T>,
        errorHandler: suspend (Throwable) -> Boolean,
        onEach: suspend (T) -> Unit,
    ) : Flow<T> by coreObservable.onEach(onEach).catch({ if (!errorHandler(it)) throw it })

    sealed class Result {
        data object Skipped : Result()
    }

    inner class UiError(val exception: Throwable) {
        /** An error with no handling of its own is logged and skipped. */
        fun castAsSkipped(): Result {
            ParkingLogger.w("ParkingBaseViewModel ui error skipped: $exception")
            return Result.Skipped
        }
    }

    protected fun onUiError(block: UiError.() -> Result): (Throwable) -> Result = { UiError(it).block() }

    /** The front popup, the car-selection navigation and the event handlers a view model sets. */
    protected fun onFrontPopup(block: suspend (FrontPopup) -> Unit) = block
    protected fun onNavigation(block: suspend () -> Unit) = block
    protected fun onEvent(block: suspend (Any) -> Unit) = block

}
