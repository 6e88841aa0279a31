package com.kakao.splyt.presentation.call

import app.booking2.AddServiceHistory
import app.booking2.CreateBookingUseCase
import app.fare.state.FareState
import app.grab.AddLatestGrabProductUseCase
import app.grab.GetGrabProductsUseCase
import app.grab.GetLatestGrabProductUseCase
import app.grab.GetSortedCouponListUseCase
import app.model.BookingAction
import app.payment.usecase.CollectDebtsUseCase
import app.payment.usecase.GetAutopayPopupDatetimeUseCase
import app.payment.usecase.LoadPaymentInfoUseCase
import app.payment.usecase.SetAutopayPopupDatetimeUseCase
import app.payment.usecase.SetCachedPaymentInfoUseCase
import app.payment.usecase.SetLastUsedPaymentMethodIdUseCase
import app.payment.usecase.ShowKakaoPayPageUseCase
import app.popup.repository.PreferencesRepository
import app.prefs2.CountrySettings
import app.roaming.CurrentLocationLogger
import app.usecase.CategoryPopupUseCase
import app.util.StringProvider
import app.util5.mavericksViewModel
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import app.mavericks.Success
import app.mavericks.Uninitialized
import app.mavericks.ViewModelContext
import com.kakao.t.library.core.util.exception.GatewayException
import guide.GetGuideUseCase
import kotlinx.coroutines.launch
import payment.tpoint.TPointCalculator
import place.search2.CheckPlaceAvailability
import place.search2.DistanceCalculator
import place.search2.GetCurrentPlace
import place.search2.GetCurrentPoint
import place.search2.GetLastCachedLocation
import place.search2.GetPlace
import place.search2.GetPredefinedLocations
import place.search2.GetRecommendedPlaces
import place.search2.ObserveCurrentLocation
import place.search2.ObservePlaceHistory
import place.search2.SavePlaceHistory
import place.search2.SearchPlacesUseCase
import resources.StringResources
import scene.CallEvent
import com.kakao.splyt.presentation.call.CallScene
import servicedata.NoticeLoader
import servicedata.ServicePolicyLoader

class CallViewModel(
    initialState: CallState,
    args: BookingAction.CallAction,
    private val getCurrentPlaceUseCase: GetCurrentPlace,
    private val getServiceNoticeUseCase: NoticeLoader,
    internal val getPredefinedLocations: GetPredefinedLocations,
    internal val getDistanceUseCase: DistanceCalculator,
    internal val checkAvailablePlaceUseCase: CheckPlaceAvailability,
    internal val getCurrentPointUseCase: GetCurrentPoint,
    internal val getPlaceUseCase: GetPlace,
    private val searchPlaceUseCase: SearchPlacesUseCase,
    private val getPlaceHistoryListFlow: ObservePlaceHistory,
    internal val addPlaceHistory: SavePlaceHistory,
    internal val setAutopayPopupShowUseCase: SetAutopayPopupDatetimeUseCase,
    internal val getGrabProductsUseCase: GetGrabProductsUseCase,
    internal val getPaymentInfoUseCase: LoadPaymentInfoUseCase,
    private val getGuideUseCase: GetGuideUseCase,
    internal val requestBookingUseCase: CreateBookingUseCase,
    private val collectDebtUseCase: CollectDebtsUseCase,
    private val connectKakaoPayUseCase: ShowKakaoPayPageUseCase,
    private val getCouponUseCase: GetSortedCouponListUseCase,
    private val getAutopayPopupShowUseCase: GetAutopayPopupDatetimeUseCase,
    private val getPolicyUseCase: ServicePolicyLoader,
    private val getVerticalPopup: CategoryPopupUseCase,
    internal val setLastUsedPaymentMethodUseCase: SetLastUsedPaymentMethodIdUseCase,
    internal val setCachedPaymentInfoUseCase: SetCachedPaymentInfoUseCase,
    internal val setLatestGrabProductSrl: AddLatestGrabProductUseCase,
    private val getLatestGrabProductSrl: GetLatestGrabProductUseCase,
    internal val prefsStore: PreferencesRepository,
    internal val calculator: TPointCalculator,
    internal val getRecommendation: GetRecommendedPlaces,
    private val addRecentBookingHistory: AddServiceHistory,
    private val observeCurrentLocation: ObserveCurrentLocation,
    private val getLastObservedCurrentLocation: GetLastCachedLocation,
    private val networkCountryLocalCache: CountrySettings,
    internal val sendInitialLocationLog: CurrentLocationLogger,
    private val resourceProvider: StringProvider
) : MavericksViewModel<CallState>(initialState) {

    companion object : MavericksViewModelFactory<CallViewModel, CallState> {
        override fun create(viewModelContext: ViewModelContext, state: CallState): CallViewModel {
            return mavericksViewModel(CallViewModelCreator(viewModelContext, state))
        }
    }

    init {
        // Launched in viewModelScope, so the rest of init does not wait on it and it is cancelled
        // along with the view model.
        viewModelScope.launch {
            observeCurrentLocation()
        }

        observeCallState()
        loadCallGuide()
        loadPolicyUseCase()

        fetchDetailsFor(args.categoryId)
        showInitMessage(args.initToastResId)

        e(PaymentInfoLoad, CatalogErrorHandler())

        // Booking is requested only after debt collection succeeds, and the pick-up and drop-off
        // places are applied only after the guide request succeeds.
        onAsync(RequestCollectDebtProperty) { requestBooking() }
        onAsync(RequestGuideProperty) { initialize(args.pickUpPlace, args.dropOffPlace) }

        // A booking failure that is not a GatewayException, or has a code not listed below, ends
        // in CallEvent.Fail with the original throwable. A successful booking moves to the
        // dispatching scene with the returned booking id.
        d(RequestBookingProperty, { throwable ->
            val gatewayException = throwable as? GatewayException
            if (gatewayException != null) {
                // Gateway error codes that get dedicated handling
                when (gatewayException.code) {
                    // Codes 4014 and 83027 produce no toast, dialog or Fail event here; each only
                    // reloads state or starts the state loader.
                    4014 -> reloadState()
                    83027 -> launchStateLoader()
                    // Code 83030 shows the gateway's own message in a dialog and also records the
                    // cancel-policy violation event.
                    83030 -> {
                        setDialog(FareState.BaseError(gatewayException.message))
                        TelveLin.PlaceTiara.bookingCancelPolicyViolation()
                    }
                    // Code 83041 shows the expiry toast and then reloads payment info.
                    83041 -> {
                        setAction(CallEvent.Toast(StringResources.splyt_booking_time_expired))
                        loadPaymentInfo()
                    }
                    else -> setAction(CallEvent.Fail(throwable))
                }
            } else {
                setAction(CallEvent.Fail(throwable))
            }
        }, { bookingInfo ->
            setAction(CallEvent.ToDispatchingScene(bookingInfo.bookingId))
        })

        g(PolicyLoad, CallSceneLoad, TPointClaimReadyEvent) { policyState, callSceneState, tPointClaimReadyState ->
            if (callSceneState is Success && policyState is Success && tPointClaimReadyState is Uninitialized) {
                val callScene = callSceneState()
                // Only the Search and PlaceSelection scenes get the tip popup.
                if (callScene is CallScene.Search || callScene is CallScene.PlaceSelection) {
                    showTipPopup(policyState())
                }
            }
        }

        e(SceneProperty) { disabledZoneState ->
            val state = awaitState()
            val blockedArea = getBlockedArea(disabledZoneState.invoke())

            when (state.scene) {
                is CallScene.Search -> j(SearchSceneUpdate(state, blockedArea))
                is CallScene.Panning -> j(PanningSceneUpdate(state, blockedArea))
                is CallScene.AdjustPlace -> j(AdjustPlaceSceneUpdate(state, blockedArea))
                else -> Unit
            }
        }
    }
}
