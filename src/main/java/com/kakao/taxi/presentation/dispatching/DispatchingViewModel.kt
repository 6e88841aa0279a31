/*
 * Drives the taxi dispatching screen: it cancels a waiting call, retries it with a recommended
 * ride item, and loads promotion banners and route data for display. A prepaid alternative goes
 * through buildCallOption, then fetchLastPaymentMethod, then createCallWithOption, which sends the
 * retry request and publishes the resulting call through createCallDirectlyCommand. A non-prepaid
 * alternative is stored as a retry call and the screen returns home instead. The current call held
 * by TaxiCallFlowViewModel, the recommended ride item in rideItemLiveDataSource and the loaded
 * multi-route option are shared between these steps. setTaxiCall, and getTaxiItemRecommendations
 * or getMultiRouteOption, must run first for the later steps to see that data.
 */
package com.kakao.taxi.presentation.dispatching

import app.command.Command

import com.kakao.wheel.api.model.receive.id

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.CallOption
import com.kakao.taxi.model.MultiPlatformCommissionItem
import com.kakao.taxi.model.MultiRouteOption
import com.kakao.taxi.model.MultiSurgeRideItemPriceItem
import com.kakao.taxi.model.RequestRideOptionsUpdateData
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.model.TaxiMultiRouteRideItemFareList
import com.kakao.taxi.model.TaxiPaymentMethod
import com.kakao.taxi.model.Fare
import com.kakao.taxi.model.addOptionValue
import com.kakao.taxi.presentation.viewmodel.TaxiCallFlowViewModel
import com.kakao.taxi.ui.home.toLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import app.location8.toCallOption
import app.retry.TaxiCallFlags
import app.retry.TaxiCallRepository
import app.lifecycle.SingleUpdateLiveData
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import payment4.PaymentProviders
import payment5.PaymentMethodSelector
import app.di24.KoinProvider
import org.koin.core.component.get
import app.home.promotion.Promotion
import app.coupon.PaymentMethod2
import timber.log.Timber
import taxi.usecase.PromotionUseCase
import taxi.usecase.RemoveCallUseCase
import taxi.usecase.RideItemUseCase
import taxi.usecase.RouteUseCase
import taxi.usecase.SetRetryCallUseCase
import app.call.GetCallQueries
import app.call.CallUseCases
import call2.CallCanceller
import call2.TaxiItemRecommendationsLoader

class DispatchingViewModel(
    private val createRetryCallUseCase: CallUseCases,
    private val getCallUseCase: GetCallQueries,
    private val cancelCallBeforeDispatchingUseCase: CallCanceller,
    private val setRetryCallUseCase: SetRetryCallUseCase,
    private val removeCallUseCase: RemoveCallUseCase,
    private val getPromotionUseCase: PromotionUseCase,
    private val taxiItemRecommendationsUseCase: TaxiItemRecommendationsLoader,
    private val getRideOptionsUseCase: RideItemUseCase,
    private val getRouteUseCase: RouteUseCase
) : TaxiCallFlowViewModel(), KoinProvider {

    /**
     * Holds the recommended item from getTaxiItemRecommendations; createCallWithOption copies it
     * onto the retried call and feedPromotion picks its banner tag from it.
     */
    private val rideItemLiveDataSource = SingleUpdateLiveData<RideItem>()

    private val alternativeLayoutSource = SingleUpdateLiveData<RideItem>()
    val setAlternativeLayoutCommand: LiveData<RideItem> by alternativeLayoutSource.toLiveData()

    private val showBannerSource = SingleUpdateLiveData<Promotion>()
    val showBannerCommand: LiveData<Promotion> by showBannerSource.toLiveData()

    private val callOptionSource = SingleUpdateLiveData<CallOption>()


    private val dismissCreateCallProgressDialogSource = SingleUpdateLiveData<Unit>()
    val dismissCreateCallProgressDialogCommand: LiveData<Unit> by dismissCreateCallProgressDialogSource.toLiveData()

    private val gatewayExceptionSource = SingleUpdateLiveData<GatewayException>()

    private val createCallDirectlyCommandSource = SingleUpdateLiveData<TaxiCall>()
    val createCallDirectlyCommand: LiveData<TaxiCall> by createCallDirectlyCommandSource.toLiveData()

    private val promotionBannerTokenSource = SingleUpdateLiveData<Pair<Promotion, String?>>()
    val promotionBannerTokenInfo: LiveData<Pair<Promotion, String?>> by promotionBannerTokenSource.toLiveData()

    /** Asks the screen to cancel the call and request the alternative ride item (T-point flag). */
    private val cancelAlternativeCallSource = MutableSharedFlow<AlternativeCallRequest>(extraBufferCapacity = 1)
    val cancelAlternativeCallCommand: SharedFlow<AlternativeCallRequest> = cancelAlternativeCallSource.asSharedFlow()

    /**
     * Filled by getMultiRouteOption and read only for its value, which becomes the call's
     * routeOption with "RECOMMEND1" as the fallback.
     */
    private var multiRouteOptionLiveData = MutableLiveData<MultiRouteOption>()
    internal var currentCategory = ""

    internal var currentCallIsPrePaid = false

    /**
     * Runs only for prepaid calls. A null call yields a null option, so nothing after the first
     * line runs and no retry is made.
     */
    private fun buildCallOption(currentCall: TaxiCall?) {
        val callOption = currentCall?.toCallOption()
        callOption?.referrer = TAXI_CALL_REFERRER_DISPATCHING
        callOption?.tPointUse = currentCall?.paymentMethod?.tPointUseFlag ?: false
        callOption?.routeOption = multiRouteOptionLiveData.value?.value ?: "RECOMMEND1"
        callOption?.let {
            // The double-bang cannot fail here, because the option is non-null only when
            // currentCall was non-null.
            fetchLastPaymentMethod(currentCall!!.id, it)
        }
    }

    private fun createCallWithOption(
        callId: String,
        callOption: CallOption,
        mLastUsedPaymentMethod: PaymentProviders.PaymentMethod2?
    ) {
        // With no last-used method, all three fields are null, and the retry is sent without a
        // usable payment method.
        callOption.taxiPaymentMethod = TaxiPaymentMethod(
            id = mLastUsedPaymentMethod?.id,
            title = mLastUsedPaymentMethod?.name?.toString(),
            available = mLastUsedPaymentMethod?.valid
        )

        // The stored call is removed before the request is launched, so it is gone whether the
        // retry succeeds or fails.
        removeCallUseCase()
        viewModelScope.launch {
            val runCatching = runCatching {
                // The biz password is fetched only for a biz call not paid by personal card. For
                // example, a bizGroup with bizPayType "corporate" fetches it, while one with
                // "personal_card" or no bizGroup skips it.
                if (!(callOption.bizGroup != null && callOption.bizPayType != "personal_card")) {
                    TaxiCallRepository.requestRetryCall(callId, callOption)
                } else {
                    callOption.bizPassword = TaxiCallRepository.getBizPassWord()
                    TaxiCallRepository.requestRetryCall(callId, callOption)
                }
            }
            // Any exception in this block, including a missing call for the returned id, becomes a
            // failure and reaches onFailure below.
            runCatching.mapCatching { retryCall ->
                val call = getCallUseCase.getCall(retryCall.id)!!.apply {
                    callOption.origin?.run { origin = this }
                    callOption.destination?.run { destination = this }
                    // Re-applied here because the multi-route option may have loaded after
                    // buildCallOption ran.
                    callOption.routeOption = multiRouteOptionLiveData.value?.value ?: "RECOMMEND1"
                    this.addOptionValue(callOption)
                    // The recommended item replaces the server's ride item, so the screen shows
                    // the alternative it was offered.
                    rideItemLiveDataSource.value?.let { this.rideItem = it }
                }
                createCallDirectlyCommandSource.value = call
                dismissCreateCallProgressDialogSource.value = Unit
                call
            }
                .onFailure { e ->
                    // Coroutine cancellation is not treated as a failed call
                    if (e is CancellationException) throw e
                    // The progress dialog is dismissed on every non-cancellation failure. A
                    // GatewayException is kept in gatewayExceptionSource, and any other error
                    // sends the user home.
                    dismissCreateCallProgressDialogSource.value = Unit
                    if (e is GatewayException)
                        gatewayExceptionSource.value = e
                    else
                        _gotoTaxiHome.value = true
                }
        }
    }

    private fun fetchLastPaymentMethod(callId: String, callOption: CallOption) {
        // The retry is created after the payment lookup answers; a failed lookup retries without
        // a method.
        viewModelScope.launch {
            val lastUsed = try {
                // The selector is resolved through Koin on each call. Any lookup error other than
                // cancellation is swallowed into a null method.
                get<PaymentMethodSelector>().getLastUsePaymentMethod()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                null
            }
            createCallWithOption(callId, callOption, lastUsed)
        }
    }

    /**
     * Chooses between the two alternative paths. Prepaid calls are retried immediately, while
     * others are saved for the call-select screen and the user returns home.
     */
    private fun dispatchCall(currentCall: TaxiCall) {
        if (currentCallIsPrePaid) {
            buildCallOption(currentCall)
        } else {
            finishDispatching(currentCall, true)
        }
    }

    private fun finishDispatching(currentCall: TaxiCall, goToCallSelect: Boolean) {
        // The saved retry call carries the dispatching referrer so later screens can tell its
        // origin.
        currentCall.referrer = TAXI_CALL_REFERRER_DISPATCHING
        setRetryCallUseCase(currentCall)
        // The flag is only ever raised here, never cleared, so a false argument leaves any earlier
        // value untouched.
        if (goToCallSelect) TaxiCallFlags.goToCallSelectActivityFromDispatching = goToCallSelect
        removeCallUseCase()
        _gotoTaxiHome.value = true
    }

    /**
     * Success removes the stored call and goes home. A GatewayException with code 4000 or 30000
     * asks for a call refresh, and any other failure is ignored.
     */
    fun cancelCall(callId: String) {
        viewModelScope.launch {
            val runCatching = runCatching {
                cancelCallBeforeDispatchingUseCase.cancelCallBeforeDispatch(callId)
            }.onFailure { if (it is CancellationException) throw it }
            if (runCatching.isSuccess) {
                removeCallUseCase()
                _gotoTaxiHome.value = true
            } else {
                val e = runCatching.exceptionOrNull() ?: return@launch
                if (e is GatewayException &&
                        (e.code == 4000 || e.code == 30000)
                ) {
                    _refreshAndSyncCall.value = true
                }
            }
        }
    }

    /**
     * Does nothing unless setTaxiCall has supplied a current call. The new ride item, fare and
     * T-point flag are applied only after the cancel succeeds.
     */
    fun cancelCallAndAlternative(rideItem: RideItem, estimatedFare: Int, tPointUse: Boolean = false) {
        val callData = _currentCall.value ?: return
        viewModelScope.launch {
            val runCatching = runCatching {
                cancelCallBeforeDispatchingUseCase.cancelCallBeforeDispatch(callData.id)
            }.onFailure { if (it is CancellationException) throw it }
            if (runCatching.isSuccess) {
                callData.apply {
                    this.rideItem = rideItem
                    // The coupon is cleared because it belonged to the cancelled call.
                    coupon = null
                    paymentMethod?.tPointUseFlag = tPointUse
                }
                _currentCall.value = callData
                callData.estimatedTotalFare = estimatedFare
                // Dispatch goes through currentCallIsPrePaid, so setCurrentCallIsPrePaid must
                // already reflect this call.
                dispatchCall(callData)
            } else {
                val e = runCatching.exceptionOrNull() ?: return@launch
                // Same failure handling as cancelCall: only these two gateway codes trigger a
                // refresh, and other errors leave the screen as it is.
                if (e is GatewayException && (e.code == 4000 || e.code == 30000)) {
                    _refreshAndSyncCall.value = true
                }
            }
        }
    }

    fun feedPromotion() {
        val dispatchRideItem = rideItemLiveDataSource.value
        val dispatchCall = _currentCall.value
        // The tag comes from the recommended item when one exists, otherwise from the call's own
        // predicates. For example, a prepaid call with item "BLACK" gives
        // "taxi_dispatching_black_autopay", and a non-prepaid one gives
        // "taxi_dispatching_black_offline".
        val promotionTag = if (dispatchRideItem != null) {
            if (dispatchCall?.isPrePayCall() == true || dispatchCall?.isBizCall() == true) {
                when (dispatchRideItem.rideItemType) {
                    "SMART" -> "taxi_dispatching_prior_autopay"
                    "BLUE" -> "taxi_dispatching_instant_autopay"
                    "BLACK" -> "taxi_dispatching_black_autopay"
                    "DELUXE" -> "taxi_dispatching_deluxe_autopay"
                    "VAN" -> "taxi_dispatching_van_autopay"
                    "COMBINATION" -> "taxi_dispatching_combination_autopay"
                    else -> "taxi_dispatching_autopay"
                }
            } else {
                when (dispatchRideItem.rideItemType) {
                    "BLACK" -> "taxi_dispatching_black_offline"
                    else -> "taxi_dispatching_offline"
                }
            }
        } else {
            if (dispatchCall?.isPrePayCall() == true || dispatchCall?.isBizCall() == true) {
                // Checks run in order and the first match wins, so a call that is both paid and
                // blue gets the prior tag. The robot tag is reachable only here, when no
                // recommended item is set.
                when {
                    dispatchCall?.isPaidCall() == true -> "taxi_dispatching_prior_autopay"
                    dispatchCall?.isBlueCall() == true -> "taxi_dispatching_instant_autopay"
                    dispatchCall?.isVentiCall() == true -> "taxi_dispatching_van_autopay"
                    dispatchCall?.isBlackCall() == true -> "taxi_dispatching_black_autopay"
                    dispatchCall?.isDeluxeCall() == true -> "taxi_dispatching_deluxe_autopay"
                    dispatchCall?.isRobotCall() == true -> "taxi_dispatching_robot_autopay"
                    dispatchCall?.isCombinationCall() == true -> "taxi_dispatching_combination_autopay"
                    else -> "taxi_dispatching_autopay"
                }
            } else {
                when {
                    dispatchCall?.isBlackCall() == true -> "taxi_dispatching_black_offline"
                    else -> "taxi_dispatching_offline"
                }
            }
        }
        // A call without an origin is queried at 0.0, 0.0 rather than being skipped.
        val lat = dispatchCall?.origin?.latitude ?: 0.0
        val lng = dispatchCall?.origin?.longitude ?: 0.0
        viewModelScope.launch {
            // A failed lookup publishes null, so the banner observer receives an empty value
            // instead of keeping the previous banner.
            showBannerSource.value = try {
                getPromotionUseCase.getPromotion(promotionTag, "TAXI", lat, lng)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                null
            }
        }
    }

    fun fetchPromotionToken(promotion: Promotion) {
        // Promotions without a url emit nothing.
        promotion.url ?: return
        if (promotion.needExternalWeb) {
            viewModelScope.launch {
                try {
                    // Only a successful token fetch emits. A failure is logged and the screen gets
                    // no pair at all.
                    promotionBannerTokenSource.value = Pair(promotion, getPromotionUseCase.getExternalPromotionToken())
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    Timber.w(e)
                }
            }
        } else {
            // Internal promotions are emitted synchronously with a null token.
            promotionBannerTokenSource.value = Pair(promotion, null)
        }
    }

    fun getMultiRouteOption(callId: String) {
        viewModelScope.launch {
            runCatching {
                getRouteUseCase.getMultiRouteOption(callId)
            }.onSuccess {
                // postValue delivers on the main thread later, so buildCallOption may still see
                // the old value right after this returns.
                multiRouteOptionLiveData.postValue(it)
            }.onFailure {
                if (it is CancellationException) throw it
                // Clearing on failure makes later calls fall back to "RECOMMEND1" instead of
                // keeping a stale option.
                multiRouteOptionLiveData.postValue(null)
            }
        }
    }

    fun getTaxiItemRecommendations(callId: String) {
        viewModelScope.launch {
            runCatching {
                taxiItemRecommendationsUseCase.getTaxiItemRecommendations(callId)
            }.onSuccess { recommendations ->
                val recommendedRideItem = recommendations.rideItem
                val showEstimatedFare = recommendations.showEstimatedFare
                val origin = _currentCall.value?.origin
                val destination = _currentCall.value?.destination
                // Without both endpoints, or when the estimated fare is hidden, the item is
                // published as received, with no route or fare data attached.
                if (!(origin != null && destination != null && showEstimatedFare)) {
                    rideItemLiveDataSource.value = recommendedRideItem
                    alternativeLayoutSource.postValue(recommendedRideItem)
                    return@launch
                }
                // Only the recommended id is queried and path=false is passed, so the result holds
                // fare data for that single item.
                val multiRoute = getRideOptionsUseCase.getRoutes(
                    ids = listOf(recommendedRideItem.id),
                    requestRideOptionsUpdateData = RequestRideOptionsUpdateData(origin, destination, null),
                    path = false,
                    bizGroupId = _currentCall.value?.bizGroup?.id
                )
                // If no returned item matches the id, the ride item is still published below, but
                // without fare, route or commission data.
                multiRoute.items.firstOrNull { multiRouteFare ->
                    multiRouteFare.id == recommendedRideItem.id
                }?.let { multiRouteFare ->
                    val routeFare = multiRouteFare.run {
                        // Missing values fall back as shown. For example, baseFare null, fare null
                        // and toll 2000 give Fare(0, 2000, 0, 0, 0), so the toll stands in for the
                        // second position only.
                        Fare(baseFare ?: 0, fare ?: multiRoute.toll, 0, 0, fare ?: 0)
                    }
                    recommendedRideItem.multiRouteFare = TaxiMultiRouteRideItemFareList(
                        multiRouteFare.id,
                        routeFare,
                        multiRouteFare.hasAdditionalFare ?: false
                    )
                    // Distance, time, toll and path come from the whole route result, not from the
                    // matched fare item.
                    recommendedRideItem.distance = multiRoute.distance
                    recommendedRideItem.time = multiRoute.time
                    recommendedRideItem.toll = multiRoute.toll
                    recommendedRideItem.path = multiRoute.path
                    recommendedRideItem.multiPlatformCommissionItem = MultiPlatformCommissionItem(
                        id = recommendedRideItem.id,
                        basePrice = multiRouteFare.basePlatformFare.toDouble(),
                        cancelPrice = multiRouteFare.cancelPlatformFare.toDouble(),
                        cancelTime = multiRouteFare.cancelPlatformFareTime.toDouble(),
                        platformFare = multiRouteFare.platformFare.toDouble(),
                        dispatchPoolFare = multiRouteFare.dispatchPoolFare.toDouble(),
                        baseDispatchPoolFare = multiRouteFare.baseDispatchPoolFare.toDouble()
                    )
                    recommendedRideItem.surgePricingItem = MultiSurgeRideItemPriceItem(
                        id = recommendedRideItem.id,
                        multiplier = multiRouteFare.surgeMultiplier
                    )
                }
                // Set synchronously so createCallWithOption and feedPromotion see the enriched
                // item, while the layout command is posted.
                rideItemLiveDataSource.value = recommendedRideItem
                alternativeLayoutSource.postValue(recommendedRideItem)
            }.onFailure {
                if (it is CancellationException) throw it
                // A failed recommendation request only closes the progress dialog, and no
                // alternative layout is shown.
                dismissCreateCallProgressDialogSource.value = Unit
            }
        }
    }

    fun getCurrentCategory(): String {
        return currentCategory
    }

    fun setCurrentCategory(category: String) {
        this.currentCategory = category
    }

    fun getCurrentCallIsPrePaid(): Boolean {
        return currentCallIsPrePaid
    }

    fun setCurrentCallIsPrePaid(isPrePaid: Boolean) {
        currentCallIsPrePaid = isPrePaid
    }

    /**
     * Must be called before cancelCallAndAlternative, which returns early without a current call,
     * and before feedPromotion, whose tag and location depend on it.
     */
    fun setTaxiCall(call: TaxiCall) {
        _currentCall.value = call
    }


    companion object {
        /**
         * Stamped on the call option in buildCallOption and on the saved call in
         * finishDispatching.
         */
        const val TAXI_CALL_REFERRER_DISPATCHING = "app_dispatching"
    }
}

/**
 * Pairs the alternative ride item with the point flag that cancelAlternativeCallCommand carries to
 * the screen.
 */
class AlternativeCallRequest(val rideItem: RideItem, val point: Boolean)
