package app.wheel.call

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.kakao.wheel.domain.model.api.Estimation
import com.kakao.wheel.domain.model.api.FareInfo
import com.kakao.wheel.domain.model.api.ServiceType
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.WheelCoupon
import com.kakao.wheel.domain.model.api.isBusanEventCall
import com.kakao.wheel.domain.model.api.isEconomyCall
import com.kakao.wheel.domain.model.api.isPremiumCall
import app.constants.AppConstants
import app.coupon.FetchCouponListUseCase
import app.estimation.FetchCallServiceItemUseCase
import app.paymentmethod.model.TPointUser
import app.paymentmethod.repository.UserInfoService
import app.resources8.StringIds
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

/**
 * Holds the fare, coupon and point data for retrying a call. Each fetch writes its result into
 * mutable fields and the view state.
 */
class RetryViewModel(
    private val getCouponListUseCase: FetchCouponListUseCase,
    private val getCallEstimatedRouteUseCase: FetchCallServiceItemUseCase,
    private val tPointRepository: UserInfoService,
) : BaseViewModel() {

    private var fareInfo: FareInfo? = null

    var retryEstimation: FareInfo? = null

    private var activeCoupons: List<WheelCoupon> = emptyList()

    private var tPointUser: TPointUser? = null

    data class ViewState(
        val retryFareText: String = "",
        val isStandardCallAvailable: Boolean = false,
        val isPremiumCall: Boolean = false,
    )

    val viewState = MutableStateFlow(ViewState())

    sealed class ViewAction {
        data object None : ViewAction()
        data class ShowToastString(val message: String?) : ViewAction()
    }

    val viewAction = mutableStateOf<ViewAction>(ViewAction.None)

    private var estimations: List<Estimation>? = null

    fun fetchCoupons() {
        viewModelScope.launch {
            executeApiResult({ getCouponListUseCase() }) {
                onSuccess { coupon ->
                    val (couponList, _) = coupon
                    // Each success replaces the whole list and keeps only active coupons.
                    activeCoupons = couponList.filter { it.isActive }
                }

                onGatewayException {
                    true
                }

                onNonGatewayException {
                    true
                }
            }
        }
    }

    fun fetchServiceItem(call: WheelCall) {
        viewModelScope.launch {
            executeApiResult({ getCallEstimatedRouteUseCase(call.id) }) {
                onSuccess { serviceItem ->
                    val serviceItems = serviceItem.serviceItems

                    // find returns the first item with this type, or null when the response has
                    // none.
                    val estimation = serviceItems.find { it.serviceType == ServiceType.STANDARD.value }
                    fareInfo = estimation?.fareInfo

                    val premiumEstimation = serviceItems.find { it.serviceType == ServiceType.PREMIUM.value }
                    val premiumFareInfo = premiumEstimation?.fareInfo

                    val economyEstimation = serviceItems.find { it.serviceType == ServiceType.ECONOMY.value }
                    val economyFareInfo = economyEstimation?.fareInfo

                    // A premium or economy call uses the standard fare when its own service item
                    // is missing or has no fare info. That standard fare may also be null.
                    retryEstimation = when {
                        call.isPremiumCall() && premiumFareInfo != null -> premiumFareInfo
                        call.isEconomyCall() && economyFareInfo != null -> economyFareInfo
                        else -> fareInfo
                    }

                    // The retry fare has reached the upper bound of the fixed fare range (or it is a Busan event call)
                    val retryCallFare = call.retryFare.currentFare
                    // The cap falls back from the chosen estimation's max to the standard max,
                    // then to Integer.MAX_VALUE. With no range at all, only a Busan event call can
                    // set the flag. With a current fare of 30000 and a max of 30000, the flag is
                    // true.
                    val retryFareMax = retryEstimation?.fixedFareRange?.max ?: (fareInfo?.fixedFareRange?.max ?: Integer.MAX_VALUE)
                    val isRetryFareEstimation = retryCallFare >= retryFareMax || call.isBusanEventCall()

                    estimations = serviceItems

                    viewState.update { state ->
                        state.copy(
                            isStandardCallAvailable = isRetryFareEstimation,
                            isPremiumCall = estimation?.isActive == true,
                        )
                    }

                    updateRetryButton(call, isRetryFareEstimation)
                }

                onFailure {
                    // This clears any earlier estimation, so a failed refetch never leaves a stale
                    // fare behind.
                    retryEstimation = null
                    viewState.update { state ->
                        state.copy(retryFareText = getString(StringIds.wheel_retry_call_current_fare))
                    }
                    updateRetryButton(call)
                }
            }
        }
    }

    fun loadUserInfo() {
        viewModelScope.launch {
            try {
                tPointUser = tPointRepository.getUserInfo(
                    AppConstants.SERVICE_ID
                )
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that a cancelled scope is not reported to the user
                // as an error toast.
                throw e
            } catch (e: Throwable) {
                viewAction.value = ViewAction.ShowToastString(getString(StringIds.base_error_common))
            }
        }
    }

}
