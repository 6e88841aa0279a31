/*
 * Runs the cancel-call screen. `init` stores the call and picks the tip text: premium calls get a
 * message built from fetched or default penalty tiers, and other calls get a fixed subtitle.
 * Cancel reasons are fetched on first request, cached in `viewState` and reused after that.
 * `cancelCall` sends the selected reason and, on success, removes the active call, logs an event
 * and posts `Cancelled`. `init` must run first, because without a stored call `cancelCall` does
 * nothing.
 */
package app.wheel.call

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.extension.removeWheelActiveCall
import app.feedback.addAppsFlyerEvent
import app.feedback.addNewTiaraEvent
import app.liveevent.OneShotLiveData
import app.resources8.StringIds
import app.ui.ToastUtil
import app.ui.util.toMoneyFormatString
import app.ui.util.format
import app.usecase2.CancelCallUseCase
import app.usecase2.GetCallCancelReasonsUseCase
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.wheel.domain.model.api.CancelReason
import com.kakao.wheel.domain.model.api.Category
import com.kakao.wheel.domain.model.api.PremiumCancelPenalty
import com.kakao.wheel.domain.model.api.PremiumProperty
import com.kakao.wheel.domain.model.api.ServiceType
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.isAngelCall
import com.kakao.wheel.domain.model.api.isPremiumCall
import com.kakao.wheel.domain.model.wrapper.executeApiResult
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import property.usecase.PremiumPropertyUseCase

class CancelCallViewModel(
    private val getPremiumPropertiesUseCase: PremiumPropertyUseCase,
    private val cancelCallUseCase: CancelCallUseCase,
    private val getCallCancelReasonsUseCase: GetCallCancelReasonsUseCase
) : BaseViewModel() {
    companion object {}

    /**
     * Screen events posted through `viewAction`; the state itself lives in `viewState`.
     */
    sealed class ViewAction {
        data class ShowReasonSelector(val reasons: ArrayList<Category>) : ViewAction()

        object Cancelled : ViewAction()

        object ShowGatewayError : ViewAction()

        object Back : ViewAction()
    }

    /**
     * An empty `reasons` list means the reasons have not been fetched yet, and `loadCancelReason`
     * relies on that.
     */
    data class ViewState(
        val call: WheelCall? = null,
        val reasons: ArrayList<Category> = ArrayList(),
        val selectedReason: CancelReason? = null,
        val tipText: String = ""
    )

    val viewState = MutableStateFlow(ViewState())
    val viewAction: MutableLiveData<ViewAction> = OneShotLiveData()
    // 프리미엄 호출 (를 호출할 경우 )
    val isPremiumCall: MutableLiveData<Boolean> = OneShotLiveData<Boolean>().apply {
        setValue(false)
    }

    /**
     * Copies the reasons into an `ArrayList` and stores them in state before posting the selector,
     * so later `loadCancelReason` calls reuse them without a new request.
     */
    private fun fetchCancelReasons() {
        viewModelScope.launch {
            try {
                val reasons = getCallCancelReasonsUseCase()
                val reasonArrayList = ArrayList<Category>()
                reasonArrayList.addAll(reasons)
                viewState.update { it.copy(reasons = reasonArrayList) }
                viewAction.value = ViewAction.ShowReasonSelector(reasonArrayList)
            } catch (e: CancellationException) {
                throw e
            } catch (e: GatewayException) {
                viewAction.value = ViewAction.ShowGatewayError
            } catch (t: Throwable) {
                // Other failures only show a toast and leave `reasons` empty, so the next
                // `loadCancelReason` tries the fetch again.
                ToastUtil.toastThrowableDefaultMessage(t, false)
            }
        }
    }

    private fun fetchCancelPenalty() {
        viewModelScope.launch {
            // A null `cancelPenalty` or any failure falls back to the default penalty list.
            val cancelPenaltyList = try {
                getPremiumPropertiesUseCase()
                    .cancelPenalty ?: PremiumProperty.DEFAULT_CANCEL_PENALTY
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                // Default cancel penalty in case of exception
                PremiumProperty.DEFAULT_CANCEL_PENALTY
            }

            showCancelPenalty(cancelPenaltyList)
        }
    }

    /**
     * [cancelPenaltyList] 프리미엄 취소 정책을 보여준다
     * 1. 각 구간별로 최소 두개의 penalty 가 있다
     */
    private fun showCancelPenalty(cancelPenaltyList: List<PremiumCancelPenalty>) {
        val firstCancel = if (cancelPenaltyList.isEmpty())
            PremiumProperty.DEFAULT_CANCEL_PENALTY[0]
        else
            cancelPenaltyList[0]

        val secondCancel = if (cancelPenaltyList.size <= 1)
            PremiumProperty.DEFAULT_CANCEL_PENALTY[1]
        else
            cancelPenaltyList[1]

        // Fills the named placeholders in the string resource with each tier's minutes and
        // money-formatted fare.
        val result = getString(StringIds.wheel_premium_cancel_call_message).format(
            "first_min" to firstCancel.min,
            "first_fare" to firstCancel.fare.toMoneyFormatString(),
            "second_min" to secondCancel.min,
            "second_fare" to secondCancel.fare.toMoneyFormatString()
        )

        viewState.update {
            // Angel calls get the VAT-excluded note appended in parentheses after the penalty
            // message.
            val call = viewState.value.call //viewState 로 가져오기?
            val message = if (call != null && call.isAngelCall()) {
                "$result (${getString(StringIds.wheel_angel_vat_excluded)})"
            } else {
                "$result"
            }

            it.copy(tipText = message)
        }
    }

    /**
     * True only when reasons are loaded and the category id equals "14"; the result is stored in
     * the `CancelReason` built by `onClickReasonSelect`.
     */
    private fun isEtcReason(reason: Category?) =
        viewState.value.reasons.isNotEmpty() && reason?.id == "14"

    fun cancelCall() {
        val wheelCall = viewState.value.call ?: return
        // The selection is read before launching; with no selection, null id and name are sent.
        val selectedReason = viewState.value.selectedReason
        viewModelScope.launch {
            executeApiResult({
                cancelCallUseCase(
                    wheelCall.id,
                    selectedReason?.reason?.id,
                    selectedReason?.reason?.name
                )
            }) {
                onSuccess {
                    removeWheelActiveCall(wheelCall.id)

                    // Uses the service type of the call in the response; any value other than
                    // premium or economy logs the standard event name.
                    val eventName = when (it.call.serviceType) {
                        ServiceType.PREMIUM.value -> "CANCELLED_DRIVER_premium"
                        ServiceType.ECONOMY.value -> "CANCELLED_DRIVER_economy"
                        else -> "CANCELLED_DRIVER_standard"
                    }
                    addAppsFlyerEvent(eventName)

                    viewAction.value = ViewAction.Cancelled
                }
                onGatewayException {
                    viewAction.value = ViewAction.ShowGatewayError
                    true
                }
            }
        }
    }

    /**
     * Returns -1 when nothing is selected or the selected category is not in the list, as
     * `indexOfFirst` finds no match.
     */
    fun getSelectedReasonPosition(): Int {
        return viewState.value.reasons.indexOfFirst { category ->
            category == viewState.value.selectedReason?.reason
        }
    }

    /**
     * The call is stored before the penalty fetch starts, so `showCancelPenalty` can see it for
     * the angel check.
     */
    fun init(currentCall: WheelCall?) {
        viewState.update { it.copy(call = currentCall) }

        if (currentCall != null && currentCall.isPremiumCall()) {
            fetchCancelPenalty()
            isPremiumCall.value = true
        } else {
            viewState.update { it.copy(tipText = getString(StringIds.wheel_postdispatch_cancel_subtitle1)) }
        }
    }

    /**
     * The cached list is reposted without a request; only an empty list triggers a fetch.
     */
    fun loadCancelReason() {
        if (viewState.value.reasons.isEmpty())
            fetchCancelReasons()
        else
            viewAction.value = ViewAction.ShowReasonSelector(viewState.value.reasons)
    }

    fun onBackButtonClicked() {
        viewAction.value = ViewAction.Back
    }

    fun onClickReasonSelect(reason: Category?) {
        viewState.update {
            it.copy(
                selectedReason = CancelReason(
                    reason,
                    isEtcReason(reason)
                )
            )
        }
    }

    /**
     * Reasons are restored before the selection is reapplied, because `isEtcReason` checks that
     * `reasons` is non-empty.
     */
    fun onRestoreData(reason: ArrayList<Category>?, selectedReason: Category?) {
        viewState.update { it.copy(reasons = reason ?: ArrayList()) }
        onClickReasonSelect(selectedReason)
    }
}
