/*
 * Runs the ride-call map screen as a Mavericks view model whose CallState holds the current
 * MapScene, a FareState dialog and a one-off Event action for the UI. Startup starts the guide,
 * policy, place-history and category popup loads; initialize resolves the first scene once
 * RequestGuideProperty succeeds. User input (search, place picks, map gestures, product and
 * booking taps) runs suspend work through execute. Typically that work checks pick-up
 * availability, looks up predefined locations around a point, and returns a PL selection scene, a
 * Panning scene or, once both places are fixed, resolveCallScene's AdjustPlace, Catalog or
 * CatalogFail. Several steps read the latest state with awaitState or withState, so a result
 * reflects the state when it finishes, and booking failures are mapped by gateway code to reloads,
 * dialogs or toasts.
 */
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
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.ViewModelContext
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
import app.scene.Event
import app.scene.MapScene
import servicedata.NoticeLoader
import servicedata.ServicePolicyLoader
import app.fare.state.FareState.BaseError
import app.fare.state.FareState.None
import app.model.Place2
import app.model.Place2.PlaceSource
import app.model.Stop
import app.model.toLatLng
import app.place.toLatLng
import app.model.toPredefinedLocationVo
import app.scene.MapScene.PL
import app.scene.MapScene.SearchExpanded
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import androidx.compose.runtime.snapshotFlow
import timber.log.Timber
import app.model.ServicePolicy
import app.model.toPoint
import app.model.PlaceType
import app.place.PaymentInfoVo
import com.google.maps.android.SphericalUtil
import kotlinx.coroutines.flow.distinctUntilChanged
import app.model.GrabProduct
import app.place.PredefinedLocation
import kotlinx.coroutines.rx2.await
import com.google.maps.android.PolyUtil
import com.google.maps.android.compose.CameraPositionState
import app.model.PredefinedZones
import payment4.Coupon2
import payment4.PaymentInfo
import app.resources8.StringIds
import app.place.CallGuide
import app.place.LocationTarget2
import app.place.toStyledPlace
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import app.util5.animateCameraWithBounds
import java.time.ZonedDateTime
import app.place.LocationTarget2.LatLngFrom
import app.place.toPlace
import app.scene.MapScene.Catalog
import app.scene.MapScene.CatalogFail
import app.scene.MapScene.Panning
import app.scene.MapScene.Search
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.FragmentViewModelContext

/**
 * Built by the companion factory from the initial CallState and the booking arguments. args is
 * read only in init: for the category id, the startup toast resource and the pick-up and drop-off
 * handed to initialize.
 */
@Suppress("TooManyFunctions", "LongParameterList")
@OptIn(FlowPreview::class, ExperimentalCoroutinesApi::class)
class CallViewModel(
    initialState: CallState,
    args: BookingAction.CallAction,
    internal val placeRepository: GetCurrentPlace,
    internal val serviceNoticeUseCase: NoticeLoader,
    internal val callRouter: GetPredefinedLocations,
    internal val distanceCalculator: DistanceCalculator,
    internal val reverseGeocoder: CheckPlaceAvailability,
    internal val currentLocation: GetCurrentPoint,
    internal val paymentRepository: GetPlace,
    internal val placeSearchUseCase: SearchPlacesUseCase,
    internal val placeHistoryListFlow: ObservePlaceHistory,
    internal val addPlaceHistoryUseCase: SavePlaceHistory,
    internal val setAutopayPopupDatetimeUseCase: SetAutopayPopupDatetimeUseCase,
    internal val disabledZoneMessages: GetGrabProductsUseCase,
    internal val paymentInfoFetcher: LoadPaymentInfoUseCase,
    internal val cameraStateProvider: GetGuideUseCase,
    internal val requestBookingUseCase: CreateBookingUseCase,
    private val collectDebtUseCase: CollectDebtsUseCase,
    internal val connectPayUseCase: ShowKakaoPayPageUseCase,
    internal val couponFetcher: GetSortedCouponListUseCase,
    internal val autopayPopupShowUseCase: GetAutopayPopupDatetimeUseCase,
    internal val policyUseCase: ServicePolicyLoader,
    internal val stationInfoProvider: CategoryPopupUseCase,
    internal val setLastUsedPaymentMethodUseCase: SetLastUsedPaymentMethodIdUseCase,
    internal val callSceneFactory: SetCachedPaymentInfoUseCase,
    internal val callTracker: AddLatestGrabProductUseCase,
    internal val initMessageProvider: GetLatestGrabProductUseCase,
    internal val homeToolbarState: PreferencesRepository,
    internal val eventLogger: TPointCalculator,
    internal val nearbyPlaceFetcher: GetRecommendedPlaces,
    private val addRecentBookingHistory: AddServiceHistory,
    private val observeCurrentLocation: ObserveCurrentLocation,
    internal val currentLocationProvider: GetLastCachedLocation,
    internal val networkInfo: CountrySettings,
    internal val sendInitialLocationLog: CurrentLocationLogger,
    private val resourceProvider: StringProvider
) : MavericksViewModel<CallState>(initialState) {

    companion object : MavericksViewModelFactory<CallViewModel, CallState> {
        override fun create(viewModelContext: ViewModelContext, state: CallState): CallViewModel {
            // The factory passes the Mavericks context and state to CallViewModelCreator and
            // returns the instance that mavericksViewModel builds from it.
            return mavericksViewModel(CallViewModelCreator(viewModelContext, state))
        }
    }

    init {
        // The location observer suspends, so it gets its own coroutine and the rest of init does
        // not wait for it; viewModelScope cancels it when the view model is cleared.
        viewModelScope.launch {
            observeCurrentLocation()
        }

        // These calls only start work; their results reach state later through their own reducers,
        // so nothing below may assume the guide, policy or history is loaded yet.
        observeCallState()
        loadCallGuide()
        loadPolicyUseCase()

        // fetchDetailsFor writes requestVerticalPopup, which the policy-and-scene listener below
        // reads; showInitMessage emits a toast only when args carry a message resource id.
        fetchDetailsFor(args.categoryId)
        showInitMessage(args.toastMessageResId)

        onEach(SceneProperty, action = CatalogErrorHandler)

        // Whenever the async RequestCollectDebtProperty succeeds, requestBooking runs, and it acts
        // only while the scene is a Catalog.
        onAsync(RequestCollectDebtProperty) { requestBooking() }
        // initialize starts only after RequestGuideProperty succeeds, so scene resolution does not
        // begin from this path while that request is loading or has failed; resolveCallScene later
        // needs callGuide.estimate in state.
        onAsync(RequestGuideProperty) { initialize(args.pickUpPlace, args.dropOffPlace) }

        // A booking failure that is not a GatewayException, or has a code not listed below, ends
        // in Event.Fail with the original throwable. A successful booking moves to the
        // dispatching scene with the returned booking id.
        onAsync(RequestBookingProperty, onFail = { throwable ->
            val gatewayException = throwable as? GatewayException
            if (gatewayException != null) {
                // Gateway error codes that get dedicated handling
                when (gatewayException.code) {
                    // Code 4014 calls reloadState, which invokes connectPayUseCase; no event or
                    // dialog is set for it.
                    4014 -> reloadState()
                    // Code 83027 starts launchStateLoader, which awaits collectDebtUseCase and
                    // stores the outcome through SetAsyncSlotReducer.
                    83027 -> launchStateLoader()
                    83030 -> {
                        // Code 83030 shows the gateway's own message in a BaseError dialog and
                        // then records the cancel-policy event.
                        setDialog(FareState.BaseError(gatewayException.message))
                        TelveLin.PlaceTiara.bookingCancelPolicyViolation()
                    }
                    83041 -> {
                        // Code 83041 shows the expired-time toast and then recomputes payment
                        // info, which loadPaymentInfo does only while the scene is still a
                        // Catalog.
                        setAction(Event.Toast(StringResources.splyt_booking_time_expired))
                        loadPaymentInfo()
                    }
                    else -> setAction(Event.Fail(throwable))
                }
            } else {
                setAction(Event.Fail(throwable))
            }
        }, onSuccess = { bookingInfo ->
            setAction(Event.ToDispatchingScene(bookingInfo.bookingId))
        })

        // The tip dialog is considered only when the resolved first scene and the policy are both
        // Success and requestVerticalPopup is still Uninitialized. Among those, only a Search or
        // PL first scene shows it; Catalog, AdjustPlace and other scenes skip it. The check reruns
        // whenever any of the three properties changes.
        onEach(CallState::servicePolicy, CallState::initialize, CallState::requestVerticalPopup) { policyState, callSceneState, verticalPopupState ->
            if (callSceneState is Success && policyState is Success && verticalPopupState is Uninitialized) {
                val callScene = callSceneState()
                if (callScene is MapScene.Search || callScene is MapScene.PL) {
                    showZalroTixDialog(policyState())
                }
            }
        }

        onEach(CallState::isInDisabledZone) { disabledZoneState ->
            val state = awaitState()
            // The warning text is the guide's blockedArea only when the flag is Success and true;
            // false, null or a flag that is not yet Success gives null, which clears any earlier
            // warning on the scene.
            val blockedArea = getBlockedArea(disabledZoneState.invoke())

            // The scene comes from awaitState, so the copy is built from the latest scene; only
            // Search, Panning and AdjustPlace carry a warning, and other scenes are left as they
            // are.
            when (val scene = state.scene) {
                is MapScene.Search -> setScene(scene.copy(warnMessage = blockedArea))
                is MapScene.Panning -> setScene(scene.copy(warnMessage = blockedArea))
                is MapScene.AdjustPlace -> setScene(scene.copy(warnMessage = blockedArea))
                else -> Unit
            }
        }
    }

    // Loads the category popup data for the id from args and stores the Async result in
    // requestVerticalPopup.
    private fun fetchDetailsFor(arrivalStationId: Int?) {
        suspend {
            // A null id throws here, and execute turns that into a failed requestVerticalPopup
            // instead of a crash.
            stationInfoProvider(arrivalStationId ?: throw IllegalStateException())
        }.execute { copy(requestVerticalPopup = it) }
    }

    internal fun logPlaceSelection(latLng: LatLng, place: Place2?) {
        // The pick-up location lookup runs only to log a hit or its exception; the result is not
        // kept and a failure never reaches state.
        viewModelScope.launch {
            try {
                callRouter(
                    Stop.PickUp,
                    latLng.latitude,
                    latLng.longitude,
                )
                Timber.tag(tag = CallConst.TAG).d(message = "route hit for ${place?.name}")
            } catch (e: Exception) {
                Timber.tag(tag = CallConst.TAG).w(e, message = "route failed: ${e.message}")
            }
        }
        // The flag is set at once, without waiting for the launched lookup, so it is true even
        // when that lookup later fails.
        setState { copy(hasSentInitialLocationLog = true) }
    }

    // Resolves the scene for a drop-off chosen on the expanded search screen. The current pick-up
    // must be serviceable first, or the screen stays as it is with a BaseError dialog carrying the
    // reason. If predefined drop-off locations exist around the place and the place is not itself
    // one of them, a PL scene asks the user to pick one, preselecting the location nearest the
    // place. Otherwise the place is saved to history and resolveCallScene continues with the
    // adjust-place check on and the current scene as fallback.
    @Suppress("ReturnCount", "LongMethod")
    internal suspend fun buildCallScene(
        current: SearchExpanded,
        place: Place2,
    ): Pair<MapScene, FareState> {
        val pickUpHit = reverseGeocoder(
            point = current.pickUpPlace.point,
        )
        // One drop-off stop is shared by the lookup, the history entry and the selection scene
        val stop = Stop.DropOff()
        if (pickUpHit.reason?.message != null) {
            return current to BaseError(message = pickUpHit.reason.message)
        }
        // Predefined drop-off locations around the chosen place; an empty result skips the
        // selection scene entirely.
        val predefinedLocationHit = callRouter(
            stop,
            place.point.latitude,
            place.point.longitude,
        )
        if (predefinedLocationHit.isNotEmpty()) {
            val options = predefinedLocationHit.flatMap { group ->
                group.locations.map {
                    it.toPredefinedLocationVo(group.title, PlaceSource.SEARCH)
                }
            }
            val placeId = place.placeId
            // True when no option shares the place's id. Example: options with ids 11 and 12 and a
            // place with id 12 gives false, so the place is accepted as is and no selection scene
            // is shown.
            val returnSelectionScene = options.firstOrNull { it.placeId == placeId } == null

            if (returnSelectionScene) {
                // The toolbar flag defaults to visible when the stored preference flow emits
                // nothing; prevScene keeps the expanded search so going back returns to it.
                val newScene = MapScene.PL(
                    prevScene = current,
                    selectedPL = findNearestLocation(
                        currentLocation = place.toLatLng(),
                        locations = options,
                    ),
                    locationType = stop,
                    isVisibleToolbar = homeToolbarState.isVisiblePLHomeToolbar
                        .firstOrNull()
                        ?: true,
                    pickUpPlace = current.pickUpPlace,
                    dropOffPlace = current.dropOffPlace,
                    locations = options,
                    polygons = predefinedLocationHit.flatMap { it.polygons },
                )
                return newScene to None
            }
        }
        // History is saved only on this path, after the drop-off is accepted as is, never when a
        // selection scene is returned.
        addPlaceHistoryUseCase(
            place = place,
            locationType = stop,
        )
        val newScene = resolveCallScene(
            pickUpPlace = current.pickUpPlace,
            dropOffPlace = place,
            shouldCheckAdjustPlace = true,
            fallback = current,
        )
        return newScene to None
    }

    // Resolves a pick-up chosen on the expanded search screen. An unserviceable point keeps the
    // search open with drop-off focus, recommendations around the place and a BaseError with the
    // reason. A point inside predefined pick-up zones that is not itself a listed location leads
    // to a PL scene preselecting the nearest stop. Otherwise a distance check against the user's
    // position decides between a warning dialog and acceptance; an accepted pick-up is saved to
    // history and then resolved to a full scene if a drop-off exists, or back to search focused on
    // drop-off.
    internal suspend fun resolvePlace(
        callScene: MapScene.SearchExpanded,
        place2: Place2
    ): Pair<MapScene, FareState> {
        val address = reverseGeocoder(place2.point)
        val cause = address.reason
        // The early return inside this branch leaves the function, so locations is the pick-up
        // lookup result whenever execution reaches the code below.
        val locations = if (cause?.message != null) {
            return callScene.copy(
                focusLocationType = Stop.DropOff(),
                recommendationList = nearbyPlaceFetcher(place2)
            ) to FareState.BaseError(cause.message)
        } else {
            callRouter(Stop.PickUp, place2.point.latitude, place2.point.longitude)
        }
        val predefinedLocationList = locations.flatMap { placePolygon ->
            placePolygon.locations.map { location ->
                location.toPredefinedLocationVo(
                    placePolygon.title,
                    Place2.PlaceSource.SEARCH
                )
            }
        }
        // The searched place is not one of the predefined pick-up locations: let the user pick one
        if (locations.isNotEmpty() && predefinedLocationList.firstOrNull { it.placeId == place2.placeId } == null) {
            val boundaries = locations.flatMap { it.polygons }
            return MapScene.PL(
                locationType = Stop.PickUp,
                isVisibleToolbar = homeToolbarState.isVisiblePLHomeToolbar.firstOrNull() ?: true,
                prevScene = callScene.copy(focusLocationType = Stop.PickUp),
                pickUpPlace = callScene.pickUpPlace,
                dropOffPlace = callScene.dropOffPlace,
                locations = predefinedLocationList,
                polygons = boundaries,
                selectedPL = findNearestLocation(
                    place2.toLatLng(),
                    predefinedLocationList
                )
            ) to FareState.None
        } else {
            val userPoint = currentLocation()
            val distance = distanceCalculator(userPoint to place2.toLatLng().toPoint())

            // CURRENT_MANUAL pick-ups, as onSetCurrentLocationClick sets, skip the distance check.
            // Otherwise a distance equal to distanceToWarn still passes: with distanceToWarn 500,
            // a distance of 500 saves history and continues, while 501 returns the unchanged scene
            // with a warning dialog.
            if (place2.source == Place2.PlaceSource.CURRENT_MANUAL || !(distance > callScene.distanceToWarn)) {
                addPlaceHistoryUseCase(place2, Stop.PickUp)
            } else {
                val hintsScene =
                    callScene.copy(recommendationList = nearbyPlaceFetcher(place2))
                // The visible scene stays as it was; the dialog carries the scene with
                // recommendations, the stop type and the place, and setPlace accepts this dialog
                // type to carry on from it.
                return callScene to FareState.DistanceToWarnFromSearchExpanded(
                    scene = hintsScene,
                    locationType = Stop.PickUp,
                    place = place2
                )
            }
            val dropOffPlace = callScene.dropOffPlace
            // With a drop-off already chosen, both places go to resolveCallScene with the
            // adjust-place check on; without one, the search stays open with focus moved to
            // drop-off and recommendations around the new pick-up.
            return if (dropOffPlace != null) {
                resolveCallScene(place2, dropOffPlace, true, callScene) to FareState.None
            } else {
                callScene.copy(
                    focusLocationType = Stop.DropOff(),
                    recommendationList = nearbyPlaceFetcher(place2),
                    pickUpPlace = place2
                ) to FareState.None
            }
        }
    }

    private fun loadScene(
        callScene: MapScene.SearchExpanded,
        stop: Stop,
        place: Place2
    ) {
        // The result arrives asynchronously in setPlace rather than being returned. A pick-up is
        // resolved first, while a drop-off goes straight to building the scene.
        suspend {
            if (stop is Stop.PickUp) resolvePlace(callScene, place) else buildCallScene(callScene, place)
        }.execute { applySetPlace(it) }
    }

    private fun showInitMessage(resId: Int?) {
        if (resId == null) return
        setAction(Event.Toast(resId))
    }

    // Shows the tip guide image once it is enabled by the policy and not suppressed for the current country
    private fun showZalroTixDialog(servicePolicy: ServicePolicy) {
        suspend {
            // A missing stored value counts as true, so the dialog is shown by default; the flag
            // is read per network country.
            val shouldShow = homeToolbarState.isShownZalroTixDialog(networkInfo.lastNetworkCountryIso).firstOrNull() ?: true
            val tipPopup = servicePolicy.policy.tipPopup
            // The policy must have a tip popup with an image URL and isUse set; the dialog then
            // opens with its preference box unchecked.
            if (tipPopup?.imageUrl != null && tipPopup.isUse && shouldShow) {
                setDialog(FareState.ZalroTixPopup(tipPopup.imageUrl, false))
            }
        }.execute { this }
    }

    // Refreshes a PL scene around a new map point after a pan or a current-location tap. If
    // predefined locations exist there, the scene keeps its type with the new list, polygons,
    // nearest selection and zoom, and panningCount grows by one. If none exist, it becomes a
    // Panning scene for the same stop type starting at that point, whose back target is the PL
    // scene's own prevScene or, if that is null, the PL scene itself.
    private fun reloadNearbyLocations(
        callScene: MapScene.PL,
        latLng: LatLng,
        fromSearch: Boolean,
        focusZoomLevel: Float = 18f
    ) {
        // While loading or after a failure it() is null, so the scene stays as it was while
        // requestUpdateCameraFromPL still tracks the request state.
        suspend {
            val predefinedLocationVos = callRouter(
                callScene.locationType,
                latLng.latitude,
                latLng.longitude
            )
            val sameCity = when {
                predefinedLocationVos.isNotEmpty() -> {
                    val locationsNearby = predefinedLocationVos.flatMap { placePolygon ->
                        placePolygon.locations.map { location ->
                            location.toPredefinedLocationVo(placePolygon.title, Place2.PlaceSource.PL)
                        }
                    }
                    // fromSearch marks the new selection CURRENT, as when the camera was moved to
                    // the user's location; gesture pans pass false and mark it PL.
                    val selectedPL = findNearestLocation(latLng, locationsNearby).copy(
                        source = if (fromSearch) Place2.PlaceSource.CURRENT else Place2.PlaceSource.PL
                    )
                    callScene.copy(
                        locations = locationsNearby,
                        polygons = predefinedLocationVos.flatMap { it.polygons },
                        selectedPL = selectedPL,
                        defaultZoomLevel = focusZoomLevel,
                        panningCount = callScene.panningCount + 1
                    )
                }
                else -> {
                    MapScene.Panning(
                        prevScene = callScene.prevScene ?: callScene,
                        panningStart = LocationTarget2.LatLngFrom(latLng),
                        locationType = callScene.locationType,
                        pickUpPlace = callScene.pickUpPlace,
                        dropOffPlace = callScene.dropOffPlace,
                        currentLocationZoomLevel = focusZoomLevel
                    )
                }
            }
            sameCity
        }.execute { copy(scene = it() ?: scene, requestUpdateCameraFromPL = it) }
    }

    // Turns a chosen pick-up and drop-off into the next scene. With the check on, a pick-up whose
    // source is CURRENT and whose type is not PL_SPLYT goes to AdjustPlace first, unless the
    // fallback is already AdjustPlace; an AdjustPlace fallback therefore goes on to the product
    // step. The product step fetches products for the two places: none gives CatalogFail, and a
    // non-empty list gives a Catalog with a preselected product, its payment info, the T-point
    // refill amount, the guide's fare info and the product ETA.
    internal suspend fun resolveCallScene(
        pickUpPlace: Place2,
        dropOffPlace: Place2,
        shouldCheckAdjustPlace: Boolean,
        fallback: MapScene? = null,
    ): MapScene {
        return if (
            shouldCheckAdjustPlace &&
            pickUpPlace.placeType != PlaceType.PL_SPLYT &&
            pickUpPlace.source == PlaceSource.CURRENT &&
            fallback !is MapScene.AdjustPlace
        ) {
            // Without a fallback, going back from AdjustPlace leads to a fresh Search scene with
            // recommendations around the pick-up.
            if (fallback == null) {
                val returnPoint = nearbyPlaceFetcher.invoke(pickUpPlace)
                MapScene.AdjustPlace(
                    prevScene = MapScene.Search(recommendationList = returnPoint, pickUpPlace = pickUpPlace),
                    pickUpPlace = pickUpPlace,
                    dropOffPlace = dropOffPlace,
                )
            } else
                MapScene.AdjustPlace(
                    prevScene = fallback,
                    pickUpPlace = pickUpPlace,
                    dropOffPlace = dropOffPlace
                )
        } else {
            // State is read before products load; callGuide must already hold an estimate, or an
            // IllegalStateException propagates to the caller's execute as a failure.
            val state = awaitState()
            val catalogs = disabledZoneMessages(pickUpPlace, dropOffPlace)
            if (catalogs.isEmpty()) {
                MapScene.CatalogFail(
                    messageId = StringResources.splyt_error_empty_product_list,
                    pickUpPlace = pickUpPlace,
                    dropOffPlace = dropOffPlace
                )
            } else {
                // selectGrabProduct runs without a name, so the last chosen product wins, then a
                // tagged one, then the first; payment info is loaded for that product's
                // actualFare.
                val catalog = selectGrabProduct(catalogs)
                val paymentInfo = paymentInfoFetcher.invoke(catalog.actualFare)
                val estimate = state.callGuide?.estimate ?: throw IllegalStateException()

                // Call Tiara Logging
                TelveLin.PlaceTiara.autoSelectProduct(selectedGrabProduct = catalog)
                TelveLin.PlaceTiara.paymentInfoSetup(paymentInfo = paymentInfo)

                // 최근 이용 기록 저장
                addRecentBookingHistory(dropOffPlace)

                // The drop-off is saved to recent booking history before this scene is built, so
                // it is saved even when no booking follows.
                MapScene.Catalog(
                    pickUpPlace = pickUpPlace,
                    dropOffPlace = dropOffPlace,
                    selectedGrabProduct = catalog,
                    grabProducts = catalogs,
                    tPointRefillAmt = paymentInfo.getTPointRefillAmt(catalog.actualFare, eventLogger),
                    fareInfo = estimate.fareInfo,
                    eta = catalog.journeyEta,
                    paymentInfoVo = PaymentInfoVo(
                        paymentInfo,
                        catalog.actualFare
                    )
                )
            }
        }
    }

    // Chooses the scene once a pick-up is fixed. No drop-off returns the fallback. A drop-off with
    // no predefined drop-off locations around it, or a PL_SPLYT place whose id is among those
    // locations, goes straight to resolveCallScene with forceAdjustState as its adjust-place check
    // and no fallback. Otherwise a PL drop-off selection scene is returned with the toolbar hidden
    // and editPredefinedFare as its back target. Example: a PL_SPLYT drop-off with id 7 and
    // location ids 5 and 7 skips selection; with ids 5 and 9 it gets the PL scene.
    internal suspend fun resolveDropOffScene(
        pickUpPlace: Place2,
        dropOffPlace: Place2?,
        fallback: MapScene,
        forceAdjustState: Boolean,
        editPredefinedFare: MapScene?,
    ): MapScene {
        // Without a drop-off the given fallback is returned unchanged.
        if (dropOffPlace == null) return fallback
        val routePointLocations = callRouter.invoke(
            locationType = Stop.DropOff(),
            lng = dropOffPlace.point.longitude,
            lat = dropOffPlace.point.latitude
        )

        val routePlaceIds = routePointLocations.flatMap {
            it.locations
        }.map {
            it.placeId
        }

        val isSplytPlace = dropOffPlace.placeType == PlaceType.PL_SPLYT
        val isFareStop = isSplytPlace && routePlaceIds.contains(dropOffPlace.placeId)
        return if (routePointLocations.isEmpty() || isFareStop) {
            // 장소 사야(고정장소)인경우 바로 다음 스텝으로 (다른단계 없음)
            // placeType 이 splytplace인 케이스에만 지원하는 fare stop 이라면 해당 장소에 대한 식별자가 locations에 포함되어 있을때 처리
            resolveCallScene(
                pickUpPlace, dropOffPlace, forceAdjustState
            )
        } else {
            val routeLocations = routePointLocations.flatMap { route ->
                route.locations.map {
                    it.toPredefinedLocationVo(title = route.title, source = PlaceSource.PL)
                }
            }
            // The preselected stop keeps the drop-off's own source; findNearestLocation needs at
            // least one location across all groups.
            val selectedLocation = findNearestLocation(
                currentLocation = dropOffPlace.toLatLng(),
                locations = routeLocations,
            ).copy(
                source = dropOffPlace.source,
            )
            MapScene.PL(
                prevScene = editPredefinedFare,
                locationType = Stop.DropOff(),
                pickUpPlace = pickUpPlace,
                dropOffPlace = dropOffPlace,
                selectedPL = selectedLocation,
                locations = routeLocations,
                polygons = routePointLocations.flatMap { it.polygons },
                isVisibleToolbar = false,
            )
        }
    }

    // Resolves the opening scene from optional startup places. The given pick-up point, or the
    // user's point when none is given, is checked for service availability; that result is ignored
    // when both places are given. When the path is open, predefined pick-up locations around the
    // point decide the scene: none, or a PL_SPLYT pick-up, goes through resolveDropOffScene with a
    // Search fallback, and otherwise a PL home scene lets the user pick a stop. When it is closed,
    // a Search scene carries the reason as its warning. Each branch stores currentPoint in state
    // before returning.
    internal suspend fun resolveCallScene(
        pickUpPlace: Place2?,
        dropOffPlace: Place2?
    ): MapScene {
        val currentPoint = currentLocation()
        val placeForCheckValidPlace = pickUpPlace?.point ?: currentPoint
        val hasValidPlace = reverseGeocoder(placeForCheckValidPlace)
        // Example: a given pick-up with a null drop-off at an unavailable point gives false, which
        // leads to the Search scene with the warning.
        val shouldAdjustPlace =
            (pickUpPlace != null && dropOffPlace != null) || hasValidPlace.available
        return if (shouldAdjustPlace) {
            val predefinedLocations =
                callRouter(
                    Stop.PickUp,
                    placeForCheckValidPlace.latitude,
                    placeForCheckValidPlace.longitude
                )

            if (predefinedLocations.isEmpty() || pickUpPlace?.placeType == PlaceType.PL_SPLYT) {
                // Without a given pick-up, placeRepository supplies a place for the current
                // location.
                val placeToResolve = pickUpPlace ?: placeRepository()

                val nearbyPlaces = nearbyPlaceFetcher(placeToResolve)
                val searchScene = MapScene.Search(
                    recommendationList = nearbyPlaces,
                    pickUpPlace = placeToResolve
                )
                // forceAdjustState is true only when both startup places were given, so only then
                // can a current-location pick-up be routed to AdjustPlace; with no drop-off the
                // Search fallback is returned as is.
                resolveDropOffScene(
                    pickUpPlace = placeToResolve,
                    dropOffPlace = dropOffPlace,
                    fallback = searchScene,
                    forceAdjustState = pickUpPlace != null && dropOffPlace != null,
                    editPredefinedFare = null
                ).also {
                    setState { copy(currentPoint = currentPoint, currentPlace = placeToResolve) }
                }
            } else {
                val predefinedLocationVoList = mutableListOf<PredefinedLocation>()
                predefinedLocations.forEach { routeAvailability ->
                    predefinedLocationVoList += routeAvailability.locations.map {
                        it.toPredefinedLocationVo(
                            routeAvailability.title,
                            Place2.PlaceSource.PL
                        )
                    }
                }

                val findNearestLocation =
                    findNearestLocation(
                        placeForCheckValidPlace.toLatLng(),
                        predefinedLocationVoList
                    )
                // The nearest stop keeps the pick-up's source, or CURRENT when no pick-up was
                // given.
                val reselectedPinLocation = findNearestLocation.copy(
                    source = pickUpPlace?.source ?: Place2.PlaceSource.CURRENT
                )

                val predefinedLocationPolygonList =
                    buildList {
                        predefinedLocations.forEach {
                            addAll(it.polygons)
                        }
                    }

                val needShowPLHomeToolbar =
                    homeToolbarState.isVisiblePLHomeToolbar.firstOrNull() ?: true
                setState { copy(currentPoint = currentPoint, currentPlace = null) }

                // prevScene and pickUpPlace are null here and currentPlace was cleared above; the
                // given drop-off is carried along for later.
                MapScene.PL(
                    null,
                    locations = predefinedLocationVoList,
                    selectedPL = reselectedPinLocation,
                    locationType = Stop.PickUp,
                    isVisibleToolbar = needShowPLHomeToolbar,
                    pickUpPlace = null,
                    dropOffPlace = dropOffPlace,
                    polygons = predefinedLocationPolygonList,
                )
            }
        } else {
            val placeToResolve = pickUpPlace ?: placeRepository()

            // The unavailability code and place are logged before the Search scene is built.
            TelveLin.PlaceTiara.unavailablePlaceFromSearch(
                hasValidPlace.reason?.code,
                placeToResolve
            )

            val outOfServiceReason = hasValidPlace.reason?.message
            val nearbyPlaces = nearbyPlaceFetcher(placeToResolve)
            MapScene.Search(
                recommendationList = nearbyPlaces,
                pickUpPlace = placeToResolve,
                warnMessage = outOfServiceReason
            ).also {
                setState { copy(currentPoint = currentPoint, currentPlace = placeToResolve) }
            }
        }
    }


    // grabProducts must not be empty, because every path can fall back to index 0. Example without
    // a name: products A and B, B having a tag label; a stored last product serial matching A
    // gives A, no match gives B, and a list of one ignores the stored choice altogether.
    internal suspend fun selectGrabProduct(
        grabProducts: List<GrabProduct>,
        grabProductName: String? = null
    ): GrabProduct {
        val productTaggedGrabProduct =
            grabProducts.firstOrNull { product -> product.productTagLabel != null }
        // 제품 이름이 주어지지 않은 경우
        if (grabProductName == null) {
            // 1개는 바로 고른다.
            if (grabProducts.size < 2) {
                return productTaggedGrabProduct ?: grabProducts.get(index = 0)
            }

            // 최근 선택한 제품이 있으면 가장 최근 선택한 제품으로 선택.
            initMessageProvider()?.productSrl?.let { productSrl ->
                grabProducts.firstOrNull { grabProduct ->
                    grabProduct.productSrl == productSrl
                }?.let { return it }
            }

            // 태그 있는 제품이 있다면 태그 있는 제품으로 선택한다.
            return productTaggedGrabProduct ?: grabProducts.get(index = 0)
        } else {
            // 이름이 같은 제품이 있으면 선택, 없으면 태그 있는 제품 or 첫 제품을 선택한다.
            return grabProducts.firstOrNull { grabProduct ->
                grabProduct.name == grabProductName
            } ?: productTaggedGrabProduct ?: grabProducts[0]
        }
    }


    private fun observeCallState() {
        // distinctUntilChanged drops repeated equal lists, so state is not rewritten with the same
        // history.
        placeHistoryListFlow()
            .distinctUntilChanged()
            .setOnEach { placeHistory -> copy(placeHistoryList = placeHistory) }
    }

    // Sets the refresh toast flag on the AdjustPlace scene, then waits until the camera stops and
    // puts back the scene as it was passed in. snapshotFlow turns the Compose isMoving value into
    // a flow, and first suspends until it reads false; a camera already at rest ends the wait at
    // once.
    private fun showCameraScene(
        cameraPositionState: CameraPositionState, scene: MapScene.AdjustPlace
    ) {
        setScene(scene.copy(showRefreshSelectPlaceToast = true))
        suspend {
            // 카메라 이동이 끝나면 원래 화면으로 되돌린다.
            snapshotFlow { cameraPositionState.isMoving }.first { !it }
            setScene(scene)
        }.execute { this }
    }

    internal suspend fun getBlockedArea(isInDisabledZone: Boolean?): String? {
        // A guide not yet loaded also gives null, as do false and null flags.
        val currentState = awaitState()
        return if (isInDisabledZone == true) {
            currentState.callGuide?.available?.blockedArea
        } else {
            null
        }
    }

    // Picks the location with the smallest spherical distance from the point; ties keep the first
    // in list order. The list must not be empty, since minBy throws NoSuchElementException on an
    // empty list.
    internal fun findNearestLocation(
        currentLocation: LatLng,
        locations: List<PredefinedLocation>
    ): PredefinedLocation {
        return locations.minBy {
            SphericalUtil.computeDistanceBetween(
                currentLocation,
                it.toLatLng()
            )
        }
    }

    private fun launchStateLoader() {
        // The Rx result is awaited inside the suspend block so execute can report success or
        // failure through SetAsyncSlotReducer.
        suspend { collectDebtUseCase().await() }.execute(reducer = SetAsyncSlotReducer)
    }

    private fun loadCallGuide() {
        suspend {
            // The guide needs an estimate and pay.prepayWarnings; a missing one throws
            // IllegalStateException, which execute records as a failed load. The card becomes a
            // title-and-contents pair, or null when absent.
            with(cameraStateProvider()) {
                CallGuide(
                    card?.let { it.title to it.contents },
                    estimate = estimate ?: throw IllegalStateException(),
                    prepayWarnings = pay?.prepayWarnings ?: throw IllegalStateException(),
                    prepayInfos = pay.prepayInfos,
                    prepayClauses = pay.prepayClauses,
                    available = available
                )
            }
        }.execute(reducer = CallGuideReducer)
    }

    private fun reloadState() {
        connectPayUseCase()
    }

    private fun loadPolicyUseCase() {
        // A null policy is turned into an error, so the Async result fails instead of succeeding
        // with null.
        suspend { policyUseCase() ?: error("getPolicyUseCase is null") }.execute(reducer = CallAsyncUpdater)
    }

    private fun loadPaymentInfo() {
        // Payment info is recomputed only while the scene is a Catalog; other scenes leave state
        // untouched.
        withState {
            when (val scene = it.scene) {
                is MapScene.Catalog -> suspend {
                    computeFareSuspend(scene)
                }.execute(reducer = FareAsyncReducer)
                else -> Unit
            }
        }
    }

    // Decides whether target lies in a disabled zone, testing polygons with geodesic edges.
    // Example: a point inside one zone's exclude polygon and another zone's include polygon
    // applies SetSuccessTrueReducer; a point only in an include polygon applies
    // SetSuccessFalseReducer; a point in neither, or an empty zone list, applies
    // SetSuccessFalseCopyReducer.
    fun checkAvailableArea(disabledZones: List<PredefinedZones>, target: LatLng) {
        // SetLoadingReducer runs on every call, before exactly one of the excluded, included or
        // out-of-area outcomes.
        setState(SetLoadingReducer)
        // A hit in an exclude polygon wins over any include polygon.
        val excludePolygon =
            mutableListOf<List<LatLng>>().also { polygonList ->
                disabledZones.forEach { polygonList.addAll(it.excludePolygons) }
            }
        excludePolygon.forEach {
            if (PolyUtil.containsLocation(target, it, true)) {
                setState(SetSuccessTrueReducer)
                return
            }
        }

        val includePolygon =
            mutableListOf<List<LatLng>>().also { polygonList ->
                disabledZones.forEach { polygonList.addAll(it.includePolygons) }
            }

        includePolygon.forEach {
            if (PolyUtil.containsLocation(target, it, true)) {
                setState(SetSuccessFalseReducer)
                return
            }
        }

        setState(SetSuccessFalseCopyReducer)
    }

    fun clearLatestSearchKeyword() {
        withState {
            val scene = it.scene
            // Only an expanded search scene is reset through ExpandSearchReducer; any other scene
            // is left alone.
            if (scene is MapScene.SearchExpanded)
                setState(ExpandSearchReducer(scene))
        }
    }

    fun clearVerticalPopup() {
        setState(CallStateReset)
    }

    fun dontShowAgainZalroTixDialog(shouldShow: Boolean) {
        // The stored flag is the inverse of the checkbox value, saved for the current network
        // country; the dialog closes right away without waiting for the save.
        val shouldHide = !shouldShow
        suspend {
            homeToolbarState
                .setIsShownZalroTixDialog(shouldHide, networkInfo.lastNetworkCountryIso)
        }.execute(reducer = IdleAsyncReducer)
        setDialog(FareState.None)
    }

    suspend fun getCoupons(): List<Coupon2> {
        // Outside a Catalog scene no coupons are fetched; a missing originPrice is sent as 0.
        val scene = awaitState().scene as? MapScene.Catalog ?: return emptyList()
        val originPrice = scene.paymentInfoVo?.originPrice ?: 0L
        return couponFetcher(originPrice)
    }

    fun hideRefreshSelectPlaceToast() {
        withState {
            val scene = it.scene
            if (scene is MapScene.AdjustPlace)
                setState(SceneUpdater(it))
        }
    }

    fun initialize(pickUpPlace: Place2?, dropOffPlace: Place2?) {
        // Runs from init once the guide request succeeds, with the places from args; the scene
        // result goes through ResultAsyncReducer.
        suspend { resolveCallScene(pickUpPlace, dropOffPlace) }.execute(reducer = ResultAsyncReducer)
    }

    fun onCameraMoveEndedByGesture(cameraPositionState: CameraPositionState) {
        // In PL, the pan is logged with the next panning count and stops are reloaded around the
        // camera target at the current zoom. In AdjustPlace, a target outside the hole polygon
        // shows the refresh toast until the camera stops. In Panning, the scene records that the
        // camera moved. Other scenes ignore the gesture.
        withState {
            when (val scene = it.scene) {
                is MapScene.PL -> {
                    TelveLin.PlaceTiara.panningFromPL(scene, scene.panningCount + 1)
                    reloadNearbyLocations(scene, cameraPositionState.position.target, false, cameraPositionState.position.zoom)
                }
                is MapScene.AdjustPlace -> {
                    if (!PolyUtil.containsLocation(cameraPositionState.position.target, scene.hole, true)) {
                        showCameraScene(cameraPositionState, scene)
                    }
                }
                is MapScene.Panning -> {
                    setScene(scene.copy(cameraMoved = true))
                }
                else -> Unit
            }
        }
    }

    fun onCameraMoveStartedByGesture(cameraPositionState: CameraPositionState) {
        // Starting a drag on Search switches to a pick-up Panning scene with no places and no
        // start target, whose back target is that Search; AdjustPlace reacts as it does when the
        // move ends.
        withState { state ->
            when (val scene = state.scene) {
                is MapScene.Search -> {
                    val panningScene = MapScene.Panning(
                        prevScene = scene,
                        locationType = Stop.PickUp,
                        pickUpPlace = null,
                        dropOffPlace = null,
                        panningStart = LocationTarget2.None
                    )
                    setScene(panningScene)
                }
                is MapScene.AdjustPlace -> {
                    if (!PolyUtil.containsLocation(cameraPositionState.position.target, scene.hole, true)) {
                        showCameraScene(cameraPositionState, scene)
                    }
                }
                else -> Unit
            }
        }
    }

    fun onCancelUpdatePaymentInfo(paymentInfo: PaymentInfo) {
        withState {
            setAction(Event.ShowFarePaymentInfoPopup(paymentInfo))
        }
    }

    fun onCatalogRefreshClick(catalogFail: MapScene.CatalogFail) {
        val pickUpPlace = catalogFail.pickUpPlace
        val dropOffPlace = catalogFail.dropOffPlace
        // The adjust-place check is off, so the retry goes straight to fetching products, with the
        // CatalogFail scene as the fallback.
        suspend { resolveCallScene(pickUpPlace, dropOffPlace, false, catalogFail) }
            .execute(reducer = RequestCatalogReducer(pickUpPlace, dropOffPlace))
    }

    fun onFareInfoClick() {
        // Without a fare rule in the loaded guide, a generic error toast is shown instead of the
        // dialog.
        withState {
            val rule = it.callGuide?.estimate?.fareRule
            if (rule != null) {
                setDialog(FareState.FareInfo(fareRule = rule))
            } else {
                setAction(Event.Toast(StringIds.base_error_common))
            }
        }
    }

    fun onPlaceButtonClick(callScene: MapScene.SearchExpanded, locationType: Stop, place: Place2, isHistory: Boolean, index: Int) {
        TelveLin.PlaceTiara.onPlaceButtonClick(locationType = locationType, isHistory = isHistory, index = index)
        loadScene(callScene, locationType, place)
    }

    fun onPlaceClick(
        callScene: MapScene.SearchExpanded,
        locationType: Stop,
        place: Place2,
        isHistory: Boolean,
        index: Int
    ) {
        TelveLin.PlaceTiara.onPlaceClick(locationType = locationType, isHistory = isHistory, index = index)
        // A pick-up goes to the pick-up map scene and any other stop type to the drop-off one,
        // both targeted at the clicked place.
        if (locationType is Stop.PickUp) {
            requestMapSceneByPickUp(callScene, LocationTarget2.PlaceFrom(place = place))
        } else {
            requestMapSceneByDropOff(callScene, LocationTarget2.PlaceFrom(place = place))
        }
    }

    fun onPlaceHistoryClick(
        scene: MapScene.Search,
        dropOffPlace: Place2,
        index: Int
    ) {
        // A Search scene carrying a warning ignores history clicks. Otherwise resolvePickUpRoute
        // picks the scene, and while it loads or after it fails the current Search stays on
        // screen.
        if (scene.warnMessage != null) {
            return
        }
        suspend {
            resolvePickUpRoute(placeListIndex = index, searchScene = scene, placeSelected = dropOffPlace)
        }.execute { copy(scene = it() ?: scene, requestSetDropOffPlace = it) }
    }

    fun onProductClick(scene: MapScene.Catalog, grabProduct: GrabProduct) {
        ProductClickLambda(scene, grabProduct, this).execute(reducer = ApplyAsyncSceneReducer)
    }

    fun onProductInfoClick(callScene: MapScene.Catalog, grabProduct: GrabProduct) {
        // Both the guide's fare rule and the scene's payment info are required; either one missing
        // shows the generic error toast and no dialog.
        withState { state ->
            val fareRule = state.callGuide?.estimate?.fareRule
            if (fareRule == null) {
                setAction(Event.Toast(StringIds.base_error_common))
                return@withState
            }

            val paymentInfoVo = callScene.paymentInfoVo
            if (paymentInfoVo == null) {
                setAction(Event.Toast(StringIds.base_error_common))
                return@withState
            }

            setDialog(
                dialog = FareState.ProductFareDetail(
                    fareRule = fareRule,
                    grabProduct = grabProduct,
                    paymentInfoVo = paymentInfoVo
                )
            )
        }
    }

    fun onRecommendationButtonClick(
        callScene: MapScene.SearchExpanded,
        locationType: Stop,
        place: Place2,
        index : Int
    ) {
        TelveLin.RecommendationTiara.onRecommendationButtonClick(place, index)
        loadScene(callScene, locationType, place)
    }

    fun onRequestBookingClick(scene: MapScene.Catalog) {
        withState { state ->
            val cachedCallGuide = state.callGuide
            if (cachedCallGuide == null) {
                setAction(Event.Fail(IllegalStateException()))
                return@withState
            }

            // A stored popup time no more than 7 days in the past, or later than now, sends the
            // user straight to the pin request without the prepay dialog. Example: stored 3 days
            // ago, now minus 7 days is not after it, so requestPin runs; stored 10 days ago, it is
            // after, so the flow goes on to the prepay dialog. No stored time also reaches the
            // dialog.
            val showTime = autopayPopupShowUseCase.invoke()
            if (showTime != null) {
                if (!ZonedDateTime.now().minusDays(7L).isAfter(showTime)) {
                    requestPin(
                        isChecked = false,
                        paymentInfoVo = scene.paymentInfoVo
                    )
                    return@withState
                }
            }

            // The price guide is logged and the prepay dialog opens with the cached guide's
            // warnings, infos and clauses plus the scene's payment info.
            TelveLin.PriceGuideTiara.open()
            val prepayWarnings = cachedCallGuide.prepayWarnings
            val cachedPrepayInfos = cachedCallGuide.prepayInfos
            val prepayClauses = cachedCallGuide.prepayClauses
            setDialog(
                dialog = FareState.PrePayInfo(
                    paymentInfoVo = scene.paymentInfoVo,
                    prepayWarnings = prepayWarnings,
                    prepayInfos = cachedPrepayInfos,
                    prepayClauses = prepayClauses
                )
            )
        }
    }

    fun onSearchClick(scene: MapScene.SearchExpanded, query: String) {
        // Each result is restyled with the query, and the query is stored on the scene as
        // latestSearchKeyword.
        suspend {
            val searchResult = placeSearchUseCase(query = query)
            val updatedPlaceList = searchResult.map { place -> place.toStyledPlace(query = query) }
            scene.copy(latestSearchKeyword = query, placeList = updatedPlaceList)
        }.execute(reducer = ApplyAsyncHeaderReducer)
    }

    fun onSetCurrentLocationClick(callScene: MapScene.SearchExpanded, locationType: Stop) {
        suspend {
            // The current place is marked CURRENT_MANUAL, which lets resolvePlace skip its
            // distance warning; the stop type then picks resolvePlace or buildCallScene, as
            // loadScene does.
            TelveLin.PlaceTiara.onSetCurrentLocationClick()
            placeRepository()
                .copy(source = Place2.PlaceSource.CURRENT_MANUAL)
                .run {
                    if (locationType is Stop.PickUp) {
                        resolvePlace(callScene, this)
                    } else {
                        buildCallScene(callScene, place = this)
                    }
                }
        }.execute { applySetPlace(it) }
    }

    fun onSuccessUpdatePaymentInfo(paymentInfo: PaymentInfo) {
        withState(PaymentSelectLambda(paymentInfo, this))
    }

    fun onUsageManualClick() {
        // While loading or after a failure the previous dialog stays; requestUsageManualDialog
        // tracks the request.
        suspend {
            TelveLin.PlaceTiara.onUsageManualClick()
            FareState.UsageManual(serviceNoticeUseCase.invoke())
        }.execute { copy(dialog = it() ?: dialog, requestUsageManualDialog = it) }
    }

    fun onVoicePermissionError() {
        setDialog(FareState.BaseError(resourceProvider.getString(StringIds.home_voice_search_no_permission)))
    }

    fun requestBackFromSearchExpanded(scene: MapScene.SearchExpanded) {
        suspend {
            // Back returns to the scene the search was opened from.
            scene.prevScene ?: MapScene.Search(scene.recommendationList, scene.pickUpPlace)
        }.execute { copy(scene = it() ?: scene, requestBackFromSearchExpanded = it) }
    }

    fun requestBooking() {
        // Booking needs a Catalog scene; with any other scene the call does nothing.
        withState { state ->
            val scene = state.scene as? MapScene.Catalog ?: return@withState
            BookingRequestLambda(this, scene).execute(reducer = SetBookingAsyncReducer)
        }
    }

    fun requestCameraMoveToCurrentLocation(
        scene: MapScene,
        cameraPositionState: CameraPositionState,
        maxTotalRadius: Int
    ) {
        // The last cached location is preferred, and currentLocation() supplies the point when
        // there is none. The camera animations suspend, so the work runs inside execute in
        // viewModelScope.
        suspend {
            val currentLocation = currentLocationProvider.invoke()
                ?.let { location -> LatLng(location.lat, location.lng) }
                ?: currentLocation().toLatLng()
            // PL and Panning move to the user's point and then refresh or mark the scene, Catalog
            // and CatalogFail instead frame pick-up and drop-off within maxTotalRadius, and
            // AdjustPlace and other scenes pan to the user's point without changing zoom.
            when (scene) {
                is MapScene.PL -> {
                    // PL keeps the current zoom with zero tilt and bearing, then reloads stops
                    // around the user's point with fromSearch true, so the new selection is marked
                    // CURRENT and reloadNearbyLocations uses its default zoom of 18.
                    val newCamera = CameraPosition(currentLocation, cameraPositionState.position.zoom, 0F, 0F)
                    val cameraUpdate = CameraUpdateFactory.newCameraPosition(newCamera)
                    cameraPositionState.animate(update = cameraUpdate)
                    TelveLin.PlaceTiara.onCurrentLocationClickFromPL()
                    reloadNearbyLocations(scene, currentLocation, true)
                }
                is MapScene.Catalog -> {
                    // routes
                    cameraPositionState.animateCameraWithBounds(scene.pickUpPlace, scene.dropOffPlace, maxTotalRadius)
                }
                is MapScene.CatalogFail -> {
                    cameraPositionState.animateCameraWithBounds(scene.pickUpPlace, scene.dropOffPlace, maxTotalRadius)
                }
                is MapScene.Panning -> {
                    // panning
                    TelveLin.SetPlaceTiara.onCurrentLocationClick()
                    // Panning is first marked as moved, then the camera animates to the user's
                    // point at the scene's defaultZoomLevel.
                    setState {
                        copy(
                            scene = scene.copy(
                                       cameraMoved = true
                            )
                        )
                    }
                    val newCamera = CameraPosition(currentLocation, scene.defaultZoomLevel, 0F, 0F)
                    val cameraUpdate = CameraUpdateFactory.newCameraPosition(newCamera)
                    cameraPositionState.animate(update = cameraUpdate)
                }
                is MapScene.AdjustPlace -> {
                    cameraPositionState.animate(CameraUpdateFactory.newLatLng(currentLocation))
                    // A point outside the hole polygon shows the refresh toast until the camera
                    // stops.
                    val isContainsLocation = PolyUtil.containsLocation(currentLocation, scene.hole, true)
                    if (!isContainsLocation) {
                        showCameraScene(cameraPositionState, scene)
                    }
                }
                else -> {
                    cameraPositionState.animate(CameraUpdateFactory.newLatLng(currentLocation))
                }
            }
            Unit
        }.execute(reducer = IdentityReducer)
    }

    fun requestCatalogScene(
        pickUpPlace: Place2?,
        dropOffPlace: Place2?,
        scene: MapScene?,
        shouldCheckAdjustPlace: Boolean
    ) {
        // shouldCheckAdjustPlace is passed on as forceRefresh, and the result is applied with the
        // same reducer as the catalog retry.
        CatalogRequestLambda(
            pickUpPlace = pickUpPlace,
            dropOffPlace = dropOffPlace,
            viewModel = this,
            forceRefresh = shouldCheckAdjustPlace,
            scene = scene
        ).execute(reducer = RequestCatalogReducer(pickUpPlace, dropOffPlace))
    }

    fun requestCatalogSceneFromAdjustPlace(scene: MapScene.AdjustPlace, cameraPositionState: CameraPositionState) {
        CameraMoveHandler(cameraPositionState, scene, this).execute(reducer = SetUnitAsyncReducer)
    }

    // Shorthands that wrap the new scene, event or dialog in a reducer and hand it to setState.
    fun setScene(scene: MapScene) =
        setState(SetSceneReducer(scene))

    fun setAction(action: Event) =
        setState(SceneStateReducer(action))

    fun setDialog(dialog: FareState) =
        setState(ModeStateReducer(dialog))

    /**
     * 호출핀 설정
     */
    fun requestPin(
        isChecked: Boolean,
        paymentInfoVo: PaymentInfoVo?
    ) {
        suspend { ResolvePinRequest(paymentInfoVo, isChecked, this)() }.execute(reducer = PinRequestAsyncReducer)
    }

    /**
     * 검색 확장 화면으로 전환할 출발지, 도착지 설정
     */
    fun requestSearchExpandedScene(
        scene: MapScene,
        locationType: Stop,
        selectedPL: PredefinedLocation? = null
    ) {
        // Derives the pick-up and drop-off for the expanded search from the current scene, and
        // returns without doing anything when a required place is missing or the scene is not
        // Search, PL, Catalog or CatalogFail.
        val isSearchScene = scene is Search
        // 출발지 설정
        val pickUpPlace = when (scene) {
            is Search -> scene.pickUpPlace ?: return

            is PL -> if (locationType == Stop.PickUp) {
                // A home PL scene picking up takes the stop the caller selected; a non-home one
                // keeps the scene's pick-up.
                if (scene.isHome) {
                    selectedPL?.toPlace() ?: return
                } else {
                    scene.pickUpPlace ?: return
                }
            } else {
                scene.selectedPL.toPlace()
            }

            is Catalog -> scene.pickUpPlace
            is CatalogFail -> scene.pickUpPlace
            else -> return
        }
        // 도착지 설정
        val dropOffPlace = if (isSearchScene) null else {
            // A Search scene always starts without a drop-off, and a home PL scene chosen for
            // pick-up drops it too.
            when (scene) {
                /**
                 * 선택된 정류장에 따라 기존 출발지, 도착지 정보를 유지 할 것인가 결정
                 */
                is PL -> if (locationType == Stop.PickUp) {
                    // 선택된 지점이 집일경우, dropOffPlace 삭제
                    if (scene.isHome) null else scene.dropOffPlace
                } else {
                    scene.selectedPL.toPlace()
                }

                is Catalog -> scene.dropOffPlace
                is CatalogFail -> scene.dropOffPlace
                else -> return
            }
        }
        // The place list for the expanded scene is loaded by fetchPlaceListSuspend and applied
        // through AsyncResultReducer.
        suspend { fetchPlaceListSuspend(pickUpPlace, scene, locationType, dropOffPlace) }
            .execute(reducer = AsyncResultReducer)
    }

    /**
     * 도착지가 변경되었을때
     */
    fun setDropOffPlace(callScene: Panning, latLng: LatLng) {
        ResolveSceneLambda(callScene, this, latLng)
            .execute(reducer = ApplySetPlaceLambda)
    }

    /**
     * 출발지가 변경되었을때
     */
    fun setPickUpPlace(callScene: Panning, latLng: LatLng, isSkipDistanceCheck: Boolean) {
        // Both panning setters finish through ApplySetPlaceLambda; only the pick-up path passes
        // isSkipDistanceCheck on, to resolvePanningPlace.
        suspend { resolvePanningPlace(callScene, latLng, isSkipDistanceCheck) }
            .execute(reducer = ApplySetPlaceLambda)
    }

    fun setPlace(dialog: FareState.DistanceToWarnFromSearchExpanded) {
        // Carries on from the distance warning dialog that resolvePlace returned, through
        // SetPlaceSceneLambda.
        SetPlaceSceneLambda(dialog, this).execute(reducer = ApplySetPlaceReducer2)
    }

    /**
     * 검색화면 --> 출발지 설정페이지 Scene 변환
     */
    fun requestMapSceneByPickUp(
        scene: MapScene.SearchExpanded,
        pickUpLocationTarget: LocationTarget2?
    ) {
        // Starts from the user's point; a given target replaces it only when the target resolves
        // to a LatLng, yet the target itself remains the Panning start. Stops around that point
        // give a PL scene preselecting the nearest; no stops give a Panning scene. In both cases
        // the back target is the search focused on pick-up, the pick-up is cleared, the drop-off
        // is kept and the fare state is None.
        suspend {
            val pickUpVo = currentLocation()
            var pickUpMapPoint = pickUpVo.toLatLng()
            val target = pickUpLocationTarget
                ?: LatLngFrom(pickUpMapPoint)

            target.toLatLng()?.let {
                pickUpMapPoint = it
            }

            val pickUpStop = Stop.PickUp

            val predefinedLocations =
                callRouter(pickUpStop, pickUpMapPoint.latitude, pickUpMapPoint.longitude)
            when {
                // 정류장 선택 페이지
                predefinedLocations.isNotEmpty() -> {
                    val placeToRelateToStop = predefinedLocations.flatMap { predefinedLocation ->
                        predefinedLocation.locations.map {
                            it.toPredefinedLocationVo(predefinedLocation.title, Place2.PlaceSource.MAP_POINT)
                        }
                    }
                    val placeZoneList = predefinedLocations.flatMap { it.polygons }

                    val nearestLocation =
                        findNearestLocation(pickUpMapPoint, placeToRelateToStop)
                    val prevScene = scene.copy(
                        focusLocationType = pickUpStop
                    )
                    PL(
                        selectedPL = nearestLocation,
                        locationType = pickUpStop,
                        locations = placeToRelateToStop,
                        polygons = placeZoneList,
                        pickUpPlace = null,
                        dropOffPlace = scene.dropOffPlace,
                        isVisibleToolbar = homeToolbarState.isVisiblePLHomeToolbar.firstOrNull()
                            ?: true,
                        prevScene = prevScene
                    )

                }

                // 주변 정류장이 없는 지점
                else -> {
                    Panning(
                        locationType = pickUpStop,
                        panningStart = target,
                        pickUpPlace = null,
                        dropOffPlace = scene.dropOffPlace,
                        prevScene = scene.copy(
                            focusLocationType = pickUpStop
                        )
                    )
                }
            } to FareState.None
        }.execute(reducer = SceneAndFareReducer)
    }

    /**
     * 검색화면 -- > 도착지 설정페이지 Scene 변환
     */
    fun requestMapSceneByDropOff(
        scene: MapScene.SearchExpanded,
        dropOffLocationTarget: LocationTarget2?
    ) {
        // Follows requestMapSceneByPickUp for drop-off with two additions: the current pick-up
        // must be serviceable, or the search stays with a BaseError, and a Panning scene carries
        // the blocked-area warning. The labelled run lets that early check return a pair from
        // inside the suspend block.
        suspend {
            run resolve@{
                val currentLatLng = currentLocation().toLatLng()
                var dropOffMapPoint = currentLatLng

                val target = dropOffLocationTarget
                    ?: LatLngFrom(currentLatLng)
                target.toLatLng()?.let {
                    dropOffMapPoint = it
                }

                // State is read before the lookups, so the warning uses the zone flag as it was at
                // this moment.
                val state = awaitState()

                // 출발지가 AP 범위 내 위치여야 함.
                val availability = reverseGeocoder(scene.pickUpPlace.point)
                availability.reason?.message?.let { message ->
                    return@resolve scene to FareState.BaseError(message)
                }

                val dropOffStop = Stop.DropOff()
                val predefinedLocations =
                    callRouter(dropOffStop, dropOffMapPoint.latitude, dropOffMapPoint.longitude)
                when {
                    // 정류장 선택 페이지
                    predefinedLocations.isNotEmpty() -> {
                        val placeToRelateToStop = predefinedLocations.flatMap { predefinedLocation ->
                            predefinedLocation.locations.map {
                                it.toPredefinedLocationVo(predefinedLocation.title, Place2.PlaceSource.MAP_POINT)
                            }
                        }
                        val placeAreaList = predefinedLocations.flatMap { it.polygons }
                        val prevScene = scene.copy(
                            focusLocationType = dropOffStop
                        )
                        val isVisibleToolbar = homeToolbarState.isVisiblePLHomeToolbar.firstOrNull()
                            ?: true
                        val nearestLocation = findNearestLocation(dropOffMapPoint, placeToRelateToStop)
                        PL(
                            selectedPL = nearestLocation,
                            locationType = dropOffStop,
                            locations = placeToRelateToStop,
                            polygons = placeAreaList,
                            pickUpPlace = scene.pickUpPlace,
                            dropOffPlace = null,
                            isVisibleToolbar = isVisibleToolbar,
                            prevScene = prevScene
                        )
                    }

                    // 주변 정류장이 없는 지점
                    else -> {
                        Panning(
                            locationType = dropOffStop,
                            panningStart = target,
                            pickUpPlace = scene.pickUpPlace,
                            dropOffPlace = null,
                            prevScene = scene.copy(
                                focusLocationType = dropOffStop
                            ),
                            warnMessage = getBlockedArea(state.isInDisabledZone())
                        )
                    }
                } to FareState.None
            }
        }.execute(reducer = SceneAndFareReducer)

    }

    fun requestSetIsVisiblePLHomeToolbar(isVisible: Boolean) {
        // Stores the toolbar preference only; the current scene's flag is not changed here.
        suspend {
            homeToolbarState.setIsVisiblePLHomeToolbar(isVisible)
        }.execute(reducer = NoopAsyncReducer)
    }

    fun showZalroTixDialogForce() {
        suspend {
            // No stored value counts as already shown.
            val isShown =
                homeToolbarState.isShownZalroTixDialog(networkInfo.lastNetworkCountryIso)
                    .firstOrNull() ?: true
            // servicePolicy() is null until the policy load succeeds, so a call made earlier shows
            // nothing.
            val servicePolicy = awaitState().servicePolicy()
            servicePolicy?.policy?.tipPopup?.let { tipPopup ->
                tipPopup.imageUrl?.let { imageUrl ->
                    if (tipPopup.isUse) {
                        // Shown only when the policy has a tip popup with an image URL and isUse
                        // set. isPrefChecked is the inverse of the stored shown flag.
                        setDialog(
                            dialog = FareState.ZalroTixPopup(
                                imgUrl = imageUrl,
                                isPrefChecked = !isShown
                            )
                        )
                    }
                }
            }
        }.execute {
            this
        }
    }

    fun setPlace(
        callScene: MapScene.PL,
        predefinedLocation: PredefinedLocation?,
        isSkipDistanceCheck: Boolean
    ) {
        // A null predefinedLocation fails the request; the result goes through applySetPlace.
        ResolvePickUpPlaceLambda(predefinedLocation, callScene, this, isSkipDistanceCheck)
            .execute { applySetPlace(it) }
    }
}
