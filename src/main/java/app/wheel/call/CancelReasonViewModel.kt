/*
 * Drives the screen for cancelling a reserved call. One state flow holds the call, its reservation
 * settings, the loaded reason categories and the chosen reason, and one-shot actions tell the UI
 * what to do. init or onRestoreData must set the call first: the reason fetch sends its id, and
 * cancelReserve returns early without it. Reasons are fetched once and reused, setCancelReason
 * records the pick, and cancelReserve sends it and then picks how to send the user home.
 */
package app.wheel.call

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.extension.checkAfterPenalty
import app.extension.removeWheelActiveCall
import app.feedback.addAppsFlyerEvent
import app.feedback.addNewTiaraEvent
import app.liveevent.OneShotLiveData
import app.ui.ToastUtil
import app.usecase2.CancelCallUseCase
import app.usecase2.GetCallCancelReasonsUseCase
import com.kakao.wheel.domain.model.api.CancelReason
import com.kakao.wheel.domain.model.api.Category
import com.kakao.wheel.domain.model.api.ReservationProperty
import com.kakao.wheel.domain.model.api.ServiceType
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.isDriverNoShow
import com.kakao.wheel.domain.model.api.isRequireRetry
import com.kakao.wheel.domain.model.wrapper.executeApiResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

class CancelReasonViewModel(
    private val getCallCancelReasonsUseCase: GetCallCancelReasonsUseCase,
    private val cancelCallUseCase: CancelCallUseCase
) : BaseViewModel() {

    companion object {}

    /**
     * An empty reasons list means the reasons are not loaded yet, and loadCancelReason fetches
     * them only in that case.
     */
    data class ViewState(
        val call: WheelCall? = null,
        val reservationProperty: ReservationProperty? = null,
        val reasons: ArrayList<Category> = arrayListOf(),
        val selectedReason: CancelReason? = null
    )

    sealed class ViewAction {
        data class ShowReasonSelector(val reason: ArrayList<Category>) : ViewAction()
        data class GoHomeMain(
            val call: WheelCall?,
            val needRestoreData: Boolean,
            val needConnectCustomerCenter: Boolean
        ) : ViewAction()

        object BackClick : ViewAction()
    }

    val viewState = MutableStateFlow(ViewState())
    /**
     * Actions are set through value, so they must be set on the main thread, which is where
     * viewModelScope runs these coroutines.
     */
    val viewAction: MutableLiveData<ViewAction> = OneShotLiveData<ViewAction>()

    fun init(currentCall: WheelCall?, reservationProperty: ReservationProperty?) {
        viewState.update {
            it.copy(
                call = currentCall,
                reservationProperty = reservationProperty
            )
        }
    }

    private fun fetchCancelReasons() {
        viewModelScope.launch {
            // A CancellationException is rethrown so that cancelling the scope ends the coroutine
            // instead of showing a failure toast.
            val result = try {
                Result.success(
                    getCallCancelReasonsUseCase(
                        callId = viewState.value.call?.id,
                        type = "reservation"
                    )
                )
            } catch (e: CancellationException) {
                throw e
            } catch (throwable: Throwable) {
                Result.failure(throwable)
            }
            result.onSuccess { reasons ->
                val reasonList = ArrayList<Category>()
                reasonList.addAll(reasons)
                viewState.update { it.copy(reasons = reasonList) }
                viewAction.value = ViewAction.ShowReasonSelector(reasonList)
            }.onFailure { throwable ->
                ToastUtil.toastThrowableDefaultMessage(throwable, false)
            }
        }
    }

    private fun isOtherReason(reason: Category?): Boolean {
        // The detail flag is true only for the category with id "35", and only once reasons are
        // loaded, so callers must fill reasons before selecting.
        return viewState.value.reasons.isNotEmpty() && reason?.id == "35"
    }

    fun loadCancelReason() {
        if (viewState.value.reasons.isEmpty()) {
            fetchCancelReasons()
        } else {
            viewAction.value = ViewAction.ShowReasonSelector(viewState.value.reasons)
        }
    }

    fun setCancelReason(reason: Category?) {
        viewState.update {
            it.copy(
                selectedReason = CancelReason(
                    reason = reason,
                    needShowReasonDetail = isOtherReason(reason)
                )
            )
        }
    }

    fun cancelReserve() {
        // Without a call or a chosen reason, nothing is sent and no action is sent.
        val call = viewState.value.call ?: return
        val reason = viewState.value.selectedReason?.reason ?: return
        viewModelScope.launch {
            executeApiResult({ cancelCallUseCase(call.id, reason.id, reason.name) }) {
                onSuccess {
                    removeWheelActiveCall(call.id)
                    // This uses the service type from the response, and any unknown type falls
                    // back to the standard event name.
                    val powerValue = when (it.call.serviceType) {
                        ServiceType.PREMIUM.value -> "CANCELLED_DRIVER_premium"
                        ServiceType.ECONOMY.value -> "CANCELLED_DRIVER_economy"
                        else -> "CANCELLED_DRIVER_standard"
                    }
                    addAppsFlyerEvent(powerValue)
                    // If there is no scheduled time, this counts as not past the penalty point.
                    val isAfter5Minute =
                        call.scheduled_at?.checkAfterPenalty(viewState.value.reservationProperty)
                            ?: false
                    // This checks the call's status held in state from before the cancel, not the
                    // status in the response.
                    val hasPickup =
                        call.status == WheelCall.Status.DISPATCHED || call.status == WheelCall.Status.DRIVER_ARRIVED || call.status == WheelCall.Status.RESERVED || call.status == WheelCall.Status.USER_WAITING
                    // A driver no-show comes first: customer center on, restore off. Next, a late
                    // cancel of a call with a pickup goes home with no restore. Otherwise restore
                    // follows isRequireRetry.
                    viewAction.value = when {
                        it.isDriverNoShow() -> {
                            ViewAction.GoHomeMain(call, false, true)
                        }
                        isAfter5Minute && hasPickup -> {
                            ViewAction.GoHomeMain(call, false, false)
                        }
                        else -> ViewAction.GoHomeMain(call, it.isRequireRetry(), false)
                    }
                }
            }
        }
    }

    fun onBackButtonClicked() {
        viewAction.value = ViewAction.BackClick
    }

    /**
     * Finds the selected category by equality in a linear scan, and returns -1 when nothing is
     * selected or the category is not in the list.
     */
    fun getSelectedReasonPosition(): Int {
        viewState.value.reasons.forEachIndexed { index, category ->
            if (viewState.value.selectedReason?.reason == category) {
                return index
            }
        }
        return -1
    }

    fun onRestoreData(
        call: WheelCall?,
        reason: ArrayList<Category>?,
        selectedReason: Category?
    ) {
        // Reasons are set before setCancelReason so the detail flag sees the restored list. A null
        // list becomes empty, so the next load fetches again.
        viewState.update { it.copy(call = call, reasons = reason ?: arrayListOf()) }
        setCancelReason(selectedReason)
    }
}
