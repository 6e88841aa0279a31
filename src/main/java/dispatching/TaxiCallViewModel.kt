/*
 * Drives the dispatching screen for a taxi call that is already held in the base class's
 * mutableCurrentCall. It cancels that call before dispatch and then either re-requests it directly
 * with the last-used payment method or hands it back to call selection. One-shot UI events go out
 * through SingleUpdateLiveData fields, which are exposed read-only through toLiveData. Network
 * work runs in viewModelScope coroutines, and each failure becomes a progress-dismiss signal, a
 * gateway error, a refresh request or navigation home. The direct retry reads _multiRouteOption
 * and selectedRideItem, so getMultiRouteOption and getTaxiItemRecommendations should finish first;
 * otherwise it falls back to "RECOMMEND1" and keeps the call's own ride item.
 */
package dispatching

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.taxi.call.TaxiCallViewModel as BaseTaxiCallViewModel
import app.call.CallUseCases
import app.call.GetCallQueries
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.CallOption
import com.kakao.taxi.model.Fare
import com.kakao.taxi.model.MultiPlatformCommissionItem
import com.kakao.taxi.model.MultiRouteOption
import com.kakao.taxi.model.MultiSurgeRideItemPriceItem
import com.kakao.taxi.model.RequestRideOptionsUpdateData
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.model.TaxiMultiRouteRideItemFareList
import com.kakao.taxi.model.TaxiPaymentMethod
import com.kakao.taxi.model.addOptionValue
import app.extension.toLiveData
import call2.CallCanceller
import call2.TaxiItemRecommendationsLoader
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import app.lifecycle.SingleUpdateLiveData
import app.location8.toCallOption
import app.paymentmethod.repository.LastPaymentMethodCache
import app.home.promotion.Promotion
import app.retry.TaxiCallFlags
import app.retry.TaxiCallRepository
import timber.log.Timber
import taxi.usecase.PromotionUseCase
import taxi.usecase.RemoveCallUseCase
import taxi.usecase.RideItemUseCase
import taxi.usecase.RouteUseCase
import taxi.usecase.SetRetryCallUseCase

// Boundary catch sites are CancellationException-rethrow safe: every
// `catch (e: Throwable) { ... fallback ... }` re-raises CancellationException
// before doing fallback work.
class TaxiCallViewModel(
    private val createRetryCallUseCase: CallUseCases,
    private val getCallUseCase: GetCallQueries,
    private val cancelCallBeforeDispatchingUseCase: CallCanceller,
    private val setRetryCallUseCase: SetRetryCallUseCase,
    private val removeCallUseCase: RemoveCallUseCase,
    private val getPromotionUseCase: PromotionUseCase,
    private val taxiItemRecommendationsUseCase: TaxiItemRecommendationsLoader,
    private val getRideOptionsUseCase: RideItemUseCase,
    private val getRouteUseCase: RouteUseCase,
    private val lastPaymentMethodRepository: LastPaymentMethodCache,
) : BaseTaxiCallViewModel(), LifecycleObserver {

    /**
     * Backing value for currentCallIsPrePaid, false until set from outside. startDispatchingCall
     * uses it to choose between retrying the call in place (true) and returning it to selection
     * (false).
     */
    private var _currentCallIsPrePaid = false

    /**
     * Latest recommended ride item, written only by getTaxiItemRecommendations. When it holds a
     * value, the retry path copies it onto the returned call.
     */
    internal val selectedRideItem = SingleUpdateLiveData<RideItem>()

    private val _setAlternativeLayoutCommand = SingleUpdateLiveData<RideItem>()
    val setAlternativeLayoutCommand by _setAlternativeLayoutCommand.toLiveData()

    /**
     * Carries null when the promotion fetch fails, so observers must treat null as no banner.
     */
    private val _showBannerCommand = SingleUpdateLiveData<Promotion?>()
    val showBannerCommand by _showBannerCommand.toLiveData()

    private val _callOption = SingleUpdateLiveData<CallOption>()
    /**
     * Emitted after a retry succeeds, after a retry fails, and when loading recommendations fails.
     */
    internal val _dismissProgressDialog = SingleUpdateLiveData<Unit>()

    val dismissCreateCallProgressDialogCommand by _dismissProgressDialog.toLiveData()

    /**
     * Set only by the retry path, and only when the failure is a GatewayException; other failures
     * send the user home instead.
     */
    internal val _gatewayError = SingleUpdateLiveData<GatewayException>()
    internal val _createCallDirectly = SingleUpdateLiveData<TaxiCall>()
    val createCallDirectlyCommand by _createCallDirectly.toLiveData()

    /**
     * The token half is null when the promotion does not need an external web view.
     */
    private val _promotionBannerTokenInfo = SingleUpdateLiveData<Pair<Promotion, String?>>()
    val promotionBannerTokenInfo by _promotionBannerTokenInfo.toLiveData()

    /**
     * The option's value string becomes the call's routeOption. If the option is missing or null,
     * "RECOMMEND1" is used instead.
     */
    internal var _multiRouteOption = MutableLiveData<MultiRouteOption>()

    var currentCategory: String = ""

    var currentCallIsPrePaid: Boolean
        get() = _currentCallIsPrePaid
        set(value) {
            _currentCallIsPrePaid = value
        }

    /**
     * Nothing happens at all when the call is null or toCallOption yields null: no retry is sent
     * and no dialog is dismissed. tPointUse is true only when the flag is exactly true, so a call
     * without a payment method gets tPointUse false and a null paymentMethodType.
     */
    private fun prepareCallOption(originCall: TaxiCall?) {
        originCall
            ?.toCallOption()
            ?.apply {
                referrer = TAXI_CALL_REFERRER_DISPATCHING
                tPointUse = originCall.paymentMethod?.tPointUseFlag == true
                routeOption = _multiRouteOption.value?.value ?: "RECOMMEND1"
                paymentMethodType = originCall.paymentMethod?.type
                startRetryCallWithLastPaymentMethod(originCall.id, this)
            }
    }

    /**
     * Works in two stages. First it looks up the last used payment method among the permitted
     * types. A failed lookup becomes null, which still yields a TaxiPaymentMethod with all-null
     * fields rather than aborting. Then a nested coroutine sends the retry request.
     */
    private fun startRetryCallWithLastPaymentMethod(
        id: String,
        callOption: CallOption,
    ) {
        viewModelScope.launch {
            val lastPaymentMethod =
                try {
                    lastPaymentMethodRepository.getLastUsedPaymentMethod(
                        "TAXI",
                        TaxiPlugin.instance.getPermittedPaymentMethodTypes(),
                    )
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    null
                }

            callOption.apply {
                taxiPaymentMethod =
                    TaxiPaymentMethod(
                        lastPaymentMethod?.id,
                        lastPaymentMethod?.name,
                        lastPaymentMethod?.valid,
                    )
                // Runs before the retry request is sent, so it runs even when the request later
                // fails.
                removeCallUseCase()

                viewModelScope.launch {
                    try {
                        // Business calls not paid by "personal_card" get the business password and
                        // drop paymentMethodType. For example, bizGroup set with bizPayType
                        // "corporate" fetches the password, while a null bizGroup skips this step.
                        if (bizGroup != null && bizPayType != "personal_card") {
                            bizPassword = TaxiCallRepository.getBizPassWord()
                            paymentMethodType = null
                        }
                        // this@apply names the CallOption, because inside launch a bare this is
                        // the coroutine scope.
                        val call = TaxiCallRepository.requestRetryCall(id, this@apply)
                        // Without a cached copy, the call the retry request returned is used.
                        val callCach = getCallUseCase.getCall(call.id) ?: call
                        // Non-null origin and destination from the option overwrite the fetched
                        // call's. routeOption is then read again from the current route option,
                        // after the awaits, before the option values are merged into the call.
                        origin?.let { callCach.origin = it }
                        destination?.let { callCach.destination = it }
                        routeOption = _multiRouteOption.value?.value ?: "RECOMMEND1"
                        callCach.addOptionValue(this@apply)
                        selectedRideItem.value?.let { callCach.rideItem = it }

                        // The call is emitted before the dismiss signal, so the dialog closes
                        // after observers receive the call.
                        _createCallDirectly.value = callCach
                        _dismissProgressDialog.value = Unit
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        // Dismissal happens first on every failure. Only then is the failure
                        // routed to the gateway error or to navigation home.
                        _dismissProgressDialog.value = Unit
                        if (e is GatewayException) {
                            _gatewayError.value = e
                        } else {
                            mutableGoToTaxiHome.value = true
                        }
                    }
                }
            }
        }
    }

    // Prepaid calls are retried directly; others go back to call selection.
    private fun startDispatchingCall(call: TaxiCall) {
        if (currentCallIsPrePaid) {
            prepareCallOption(call)
        } else {
            openCallSelect(call, true)
        }
    }

    /**
     * The selection flag is only ever set to true here; passing false leaves its previous value
     * untouched. The call is stored as the retry call before the current call is removed and
     * navigation home is triggered.
     */
    private fun openCallSelect(
        call: TaxiCall,
        goToCallSelectActivity: Boolean,
    ) {
        call.referrer = TAXI_CALL_REFERRER_DISPATCHING
        setRetryCallUseCase(call)
        if (goToCallSelectActivity) TaxiCallFlags.goToCallSelectActivityFromDispatching = goToCallSelectActivity
        removeCallUseCase()
        mutableGoToTaxiHome.value = true
    }

    /**
     * On success the call is removed and the screen goes home. A GatewayException with code 4000
     * or 30000 requests a refresh and sync instead. Any other failure is dropped and the user
     * stays on the screen.
     */
    fun cancelCall(callId: String) {
        viewModelScope.launch {
            try {
                cancelCallBeforeDispatchingUseCase.cancelCallBeforeDispatch(callId)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                if (e is GatewayException && (e.code == 4000 || e.code == 30000)) {
                    mutableRefreshAndSyncCall.value = true
                }
                return@launch
            }
            removeCallUseCase()
            mutableGoToTaxiHome.value = true
        }
    }

    /**
     * Does nothing when there is no current call. Error handling matches cancelCall. After a
     * successful cancel, the same call object is reused for dispatch instead of building a new
     * call.
     */
    fun cancelCallAndAlternative(
        rideItem: RideItem,
        estimatedTotalFare: Int,
        tPointUse: Boolean = false,
    ) {
        mutableCurrentCall.value?.let {
            viewModelScope.launch {
                try {
                    cancelCallBeforeDispatchingUseCase.cancelCallBeforeDispatch(it.id)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    if (e is GatewayException && (e.code == 4000 || e.code == 30000)) {
                        mutableRefreshAndSyncCall.value = true
                    }
                    return@launch
                }
                // The coupon is cleared, and the tPoint flag changes only if the call has a
                // payment method.
                it.apply {
                    this.rideItem = rideItem
                    this.coupon = null
                    this.paymentMethod?.tPointUseFlag = tPointUse
                }
                mutableCurrentCall.value = it
                // Assigned after the re-post, onto the same object that startDispatchingCall then
                // receives.
                it.estimatedTotalFare = estimatedTotalFare
                startDispatchingCall(it)
            }
        }
    }

    fun feedPromotion() {
        viewModelScope.launch {
            val promotion =
                try {
                    // A missing call or origin sends 0.0 for that coordinate.
                    val lat = mutableCurrentCall.value?.origin?.latitude ?: 0.0
                    val lng = mutableCurrentCall.value?.origin?.longitude ?: 0.0
                    getPromotionUseCase.getPromotion("taxi_dispatching", "TAXI", lat, lng)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    null
                }
            _showBannerCommand.value = promotion
        }
    }

    fun fetchPromotionToken(promotion: Promotion) {
        // Without a URL nothing is emitted.
        promotion.url ?: return
        if (promotion.needExternalWeb) {
            viewModelScope.launch {
                val externalPromotionToken =
                    try {
                        getPromotionUseCase.getExternalPromotionToken()
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        // If the token fetch fails, it is logged and no banner info is emitted.
                        Timber.w(e)
                        return@launch
                    }
                _promotionBannerTokenInfo.value = promotion to externalPromotionToken
            }
        } else {
            _promotionBannerTokenInfo.value = promotion to null
        }
    }

    fun getMultiRouteOption(callId: String) {
        viewModelScope.launch {
            try {
                // On success the fetched option is posted as is.
                getRouteUseCase.getMultiRouteOption(callId).let(_multiRouteOption::postValue)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // Without an option the default route is used.
                _multiRouteOption.postValue(null)
            }
        }
    }

    /**
     * If origin or destination is missing, or the fare is hidden, the recommended item is emitted
     * unchanged. Otherwise routes are queried for that single item id, without a path, and the
     * item is enriched from the matching entry. Any failure only dismisses the dialog, and no item
     * is emitted.
     */
    fun getTaxiItemRecommendations(callId: String) {
        viewModelScope.launch {
            try {
                val taxiItemRecommendation = taxiItemRecommendationsUseCase.getTaxiItemRecommendations(callId)

                val rideItem = taxiItemRecommendation.rideItem
                val showEstimatedFare = taxiItemRecommendation.showEstimatedFare
                val origin = mutableCurrentCall.value?.origin
                val destination = mutableCurrentCall.value?.destination

                if (origin == null || destination == null || !showEstimatedFare) {
                    selectedRideItem.value = rideItem
                    _setAlternativeLayoutCommand.postValue(rideItem)
                } else {
                    val routes =
                        getRideOptionsUseCase.getRoutes(
                            listOf(rideItem.id),
                            RequestRideOptionsUpdateData(origin, destination, null),
                            path = false,
                            bizGroupId = mutableCurrentCall.value?.bizGroup?.id,
                        )
                    val items =
                        routes
                            .items
                            .find { it.id == rideItem.id }

                    // If the response has no entry with the item's id, the item is emitted without
                    // route data.
                    items?.let {
                        // Example: baseFare null and fare 12000 gives Fare(0, 12000, 0, 0, 12000).
                        // With fare null and toll 1500, the second argument is 1500 and the last
                        // is 0.
                        rideItem.multiRouteFare =
                            TaxiMultiRouteRideItemFareList(
                                it.id,
                                Fare(
                                    it.baseFare ?: 0,
                                    it.fare ?: routes.toll,
                                    0,
                                    0,
                                    it.fare ?: 0,
                                ),
                                it.hasAdditionalFare ?: false,
                            )
                        // These four values come from the route-level response, not from the
                        // matching item.
                        rideItem.distance = routes.distance
                        rideItem.time = routes.time
                        rideItem.toll = routes.toll
                        rideItem.path = routes.path
                        // Platform fare fields are converted to Double and keyed by the ride
                        // item's id, like the surge multiplier below.
                        rideItem.multiPlatformCommissionItem =
                            MultiPlatformCommissionItem(
                                rideItem.id,
                                it.basePlatformFare.toDouble(),
                                it.cancelPlatformFare.toDouble(),
                                it.cancelPlatformFareTime.toDouble(),
                                it.platformFare.toDouble(),
                                it.dispatchPoolFare.toDouble(),
                                it.baseDispatchPoolFare.toDouble(),
                            )
                        rideItem.surgePricingItem =
                            MultiSurgeRideItemPriceItem(
                                rideItem.id,
                                it.surgeMultiplier,
                            )
                    }

                    // selectedRideItem is set synchronously, while the layout command is posted
                    // for later delivery.
                    selectedRideItem.value = rideItem
                    _setAlternativeLayoutCommand.postValue(rideItem)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                _dismissProgressDialog.value = Unit
            }
        }
    }

    fun setTaxiCall(call: TaxiCall) {
        mutableCurrentCall.value = call
    }

    companion object {
        /**
         * Stamped both on retried call options and on calls handed back to selection.
         */
        const val TAXI_CALL_REFERRER_DISPATCHING = "app_dispatching"
    }
}
