/*
 * Reacts to changes in the current call, its dispatch stage and its fare info through
 * observable-property delegates that update view state and analytics. Stage changes decide whether
 * service info is loaded, the retry price is recalculated, popups are dismissed or the call is
 * reset. A callback object handles the service-info result. On success it stores the estimations,
 * picks the fare that matches the call type and may disable price input. It then signals the
 * estimation as loaded no sooner than 1500 ms after the timestamp it was given. On either kind of
 * failure it signals loaded at once.
 */
package app.wheel.call

import androidx.lifecycle.viewModelScope
import app.constants.AppConstants
import app.resources8.StringIds
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.wheel.domain.model.api.FareInfo
import com.kakao.wheel.domain.model.api.ServiceType
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.WheelServiceItem
import com.kakao.wheel.domain.model.api.isBizCall
import com.kakao.wheel.domain.model.api.isBusanEventCall
import com.kakao.wheel.domain.model.api.isEconomyCall
import com.kakao.wheel.domain.model.api.isPremiumCall
import com.kakao.wheel.domain.model.wrapper.ApiResultBuilder
import java.util.concurrent.CancellationException
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

abstract class DispatchingViewModel : BaseViewModel() {
    /**
     * Fetches the T point user info first and sets the banner text only if that succeeds. Any
     * other failure shows the common error toast and leaves the banner unchanged.
     */
    fun initDiscountInfo(call: WheelCall) {
        viewModelScope.launch(getExceptionHandler()) {
            try {
                tPointUser = tPointRepository.getUserInfo(AppConstants.SERVICE_ID)
                viewState.update {
                    it.copy(discountBannerTextRes = call.discountBannerText)
                }
            } catch (ce: CancellationException) {
                // Rethrown so that coroutine cancellation still propagates instead of being
                // reported as an error toast.
                throw ce
            } catch (t: Throwable) {
                viewAction.value = ViewAction.ShowToast(getString(StringIds.base_error_common))
            }
        }
    }

    /**
     * Runs only when the stage really changes. A null new stage matches no branch, so nothing
     * happens.
     */
    private fun onWheelStageChanged(oldValue: DispatchCycle?, newValue: DispatchCycle?) {
        when (newValue) {
            DispatchCycle.CALLING_DISPATCHED -> {
                // Without a current call no service info is requested.
                call?.let {
                    loadServiceInfo(it)
                }
            }

            DispatchCycle.CALLING_IN_PROGRESS,
            DispatchCycle.CALLING_IN_PROGRESS_SRC,
            DispatchCycle.CALLING_IN_PROGRESS_DEST
                -> calculateRetryPrice()

            DispatchCycle.CALLING_BUSY -> {
                removeRetryEstimation()
                initializeCall()
            }

            // Popups are dismissed before the call is reset with the popped call.
            DispatchCycle.CANCELED -> {
                dismissAllPopups()
                initializeCall(popCurrentCall())
            }

            DispatchCycle.NONE,
            DispatchCycle.CALLING
                -> {
                // Both the idle and the calling stage recalculate the price, report the fare,
                // reset the call and refresh the banner, in that order.
                calculateRetryPrice()
                analytics?.onWheelCalling(call?.fareInfo)
                initializeCall()
                updateDiscountBannerState()
            }
        }
    }

    /**
     * The flags come from the passed call. A null call gives false for each one, and a null retry
     * count falls back to zero, so it is not a retry.
     */
    private fun onCallChanged(call: WheelCall?) {
        analytics?.updateCall(call)
        viewState.update {
            it.copy(
                isBiz = call?.isBizCall() == true,
                isPremium = call?.isPremiumCall() == true,
                isRetry = call?.retryCount.orZero() > 0,
                discountBannerTextRes = this.call?.discountBannerText
            )
        }
    }

    private fun onFareInfoChanged(fareInfo: FareInfo?) {
        // Estimation analytics are skipped when there is no call and for premium calls.
        call?.let { call ->
            if (!call.isPremiumCall()) {
                analytics?.updateEstimation(fareInfo)
            }
        }
    }

    private fun updateDiscountBannerState() {
        viewState.update { it.copy(discountBannerTextRes = call?.discountBannerText) }
    }

    protected inner class CallChangeObserver(initValue: WheelCall?) :
        ObservableProperty<WheelCall?>(initValue) {
        /**
         * Fires on every assignment, including one with the same value, unlike the stage observer.
         */
        override fun afterChange(property: KProperty<*>, oldValue: WheelCall?, newValue: WheelCall?) {
            this@DispatchingViewModel.onCallChanged(newValue)
        }
    }

    protected inner class StageChangeObserver(initValue: DispatchCycle?) :
        ObservableProperty<DispatchCycle?>(initValue) {
        override fun afterChange(property: KProperty<*>, oldValue: DispatchCycle?, newValue: DispatchCycle?) {
            // Reassigning the same stage must not rerun its side effects, such as resetting the
            // call.
            if (oldValue != newValue) {
                this@DispatchingViewModel.onWheelStageChanged(oldValue, newValue)
            }
        }
    }

    protected inner class FareInfoChangeObserver(initValue: FareInfo?) :
        ObservableProperty<FareInfo?>(initValue) {
        override fun afterChange(property: KProperty<*>, oldValue: FareInfo?, newValue: FareInfo?) {
            this@DispatchingViewModel.onFareInfoChanged(newValue)
        }
    }

    private inner class ApiResultCallbacks(private val call: WheelCall, private val nowTimeStamp: Long) :
        (ApiResultBuilder<WheelServiceItem>) -> Unit {
        /**
         * Registers one handler for success and one for each kind of failure on the result
         * builder.
         */
        override fun invoke(wrapper: ApiResultBuilder<WheelServiceItem>) {
            wrapper.onSuccess { serviceItem ->
                ServiceItemSuccessHandler(call, nowTimeStamp).to(serviceItem)
            }
            wrapper.onGatewayException { e ->
                return@onGatewayException GatewayErrorHandler(call).onGatewayException(e)
            }
            wrapper.onNonGatewayException { t ->
                return@onNonGatewayException NonGatewayErrorHandler(call).onNonGatewayException(t)
            }
        }

        private inner class GatewayErrorHandler(private val call: WheelCall) {
            suspend fun onGatewayException(e: GatewayException): Boolean {
                // A failure still signals the estimation as loaded, so the loading state ends even
                // without new fares.
                onRetryEstimationLoaded(call)
                return false
            }
        }

        private inner class NonGatewayErrorHandler(private val call: WheelCall) {
            suspend fun onNonGatewayException(t: Throwable): Boolean {
                onRetryEstimationLoaded(call)
                return false
            }
        }

        private inner class ServiceItemSuccessHandler(
            private val call: WheelCall,
            private val nowTimeStamp: Long
        ) {
            suspend fun to(serviceItem: WheelServiceItem) {
                val items = serviceItem.serviceItems
                val standardService =
                    items.firstOrNull { it.serviceType == ServiceType.STANDARD.value }
                val premiumService = items.firstOrNull { it.serviceType == ServiceType.PREMIUM.value }
                val economyService = items.firstOrNull { it.serviceType == ServiceType.ECONOMY.value }
                val fareForPremium = premiumService?.fareInfo
                val fareForEconomy = economyService?.fareInfo

                estimations = items

                // A premium call with no premium item falls back to the standard fare. It becomes
                // null if there is no standard item either.
                val fareInfo = when {
                    call.isPremiumCall() && fareForPremium != null -> fareForPremium
                    call.isEconomyCall() && fareForEconomy != null -> fareForEconomy
                    else -> standardService?.fareInfo
                }
                setRetryEstimation(fareInfo)

                viewState.update {
                    val currentPrice = call.retryFare.currentFare
                    // When no fixed fare range is known, 500_000 is the cap. For example, a
                    // current fare of 500_000 with no range disables input, and so does any Busan
                    // event call.
                    val maxPrice = retryEstimation?.fixedFareRange?.max ?: 500_000
                    it.copy(
                        shouldDisablePriceInput = currentPrice >= maxPrice || call.isBusanEventCall()
                    )
                }

                // Keep the loading state visible for at least 1500 ms
                val diffTimeInMs = System.currentTimeMillis() - nowTimeStamp
                // For example, if 400 ms have passed, activation is scheduled after 1100 ms. If
                // 1600 ms have passed, the estimation is marked loaded at once.
                when {
                    diffTimeInMs >= 1500L -> {
                        onRetryEstimationLoaded(call)
                    }

                    else -> scheduleActivation(
                        waitMs = 1500 - diffTimeInMs,
                        call = call,
                        retryEstimation = retryEstimation
                    )
                }
                // The popup is shown right away, even when activation is still waiting on the
                // delay.
                showRetryServicePopup(serviceItem)
            }
        }
    }
}
