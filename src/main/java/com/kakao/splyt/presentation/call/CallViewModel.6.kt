package com.kakao.splyt.presentation.call

import M5.K_2
import MC.await
import app.payment.usecase.CollectDebtsUseCase
import app.payment.usecase.GetAutopayPopupDatetimeUseCase
import billing.ShowPayPageUseCase
import catalog.AddLatestProductUseCase
import app.grab.GetSortedCouponListUseCase
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import com.google.maps.android.compose.CameraPositionState
import com.kakao.splyt.presentation.call.tracking.TiaraPlace
import app.prefs2.CountrySettings
import app.fare.state.FareState
import guide.GetGuideUseCase
import app.model.Place2
import app.model.PredefinedZones
import app.model.Stop
import payment4.Coupon2
import payment4.PaymentInfo
import place.search2.CheckPlaceAvailability
import place.search2.GetPredefinedLocations
import payment.tpoint.TPointCalculator
import servicedata.ServicePolicyLoader
import app.popup.repository.PreferencesRepository
import app.resources8.StringIds
import com.kakao.splyt.presentation.call.CallScene
import app.scene.Event
import app.place.CallGuide
import app.place.LocationTarget2

internal class CallViewModel(
    internal val callRouter: GetPredefinedLocations,
    internal val reverseGeocoder: CheckPlaceAvailability,
    private val cameraStateProvider: GetGuideUseCase,
    private val collectDebtUseCase: CollectDebtsUseCase,
    private val connectPayUseCase: ShowPayPageUseCase,
    private val couponFetcher: GetSortedCouponListUseCase,
    private val autopayPopupShowUseCase: GetAutopayPopupDatetimeUseCase,
    private val policyUseCase: ServicePolicyLoader,
    internal val callTracker: AddLatestProductUseCase,
    internal val preferencesRepository: PreferencesRepository,
    internal val eventLogger: TPointCalculator,
    private val networkInfo: CountrySettings,
) : K_2<CallState>(CallState()) {

    private fun launchStateLoader() {
        suspend { collectDebtUseCase().await() }.execute(reducer = SetAsyncSlotReducer)
    }

    private fun loadCallGuide() {
        suspend {
            with(cameraStateProvider()) {
                CallGuide(
                    card?.let { it.title to it.contents },
                    estimate = estimate ?: throw IllegalStateException(),
                    payGuides = pay?.prepayWarnings ?: throw IllegalStateException(),
                    paymentInfos = pay.prepayInfos,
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
        // A null policy fails the load with an explicit message rather than passing null to the
        // reducer.
        suspend { policyUseCase() ?: error("getPolicyUseCase is null") }.execute(reducer = ServicePolicyReducer)
    }

    private fun loadPaymentInfo() {
        l {
            when (val scene = it.scene) {
                is CallScene.Catalog -> suspend {
                    scene to fare ?: error("fare is null!")
                }.execute(reducer = FareAsyncReducer)
                else -> Unit
            }
        }
    }

    fun checkAvailableArea(disabledZones: List<PredefinedZones>, target: LatLng) {
        // AreaCheckingReducer runs on every call, before exactly one of the excluded, included or
        // out-of-area outcomes.
        j(AreaCheckingReducer)
        // A hit in an exclude polygon wins over any include polygon.
        val excludePolygon =
            mutableListOf<List<LatLng>>().also { polygonList ->
                disabledZones.forEach { polygonList.addAll(it.excludePolygons) }
            }
        excludePolygon.forEach {
            // The third argument makes containsLocation treat polygon edges as geodesic
            // (great-circle) segments rather than straight rhumb lines.
            if (PolyUtil.containsLocation(target, it, true)) {
                j(ExcludedAreaReducer)
                // Returning on the first hit means include polygons are never consulted once any
                // exclude polygon contains the target.
                return
            }
        }

        val includePolygon =
            mutableListOf<List<LatLng>>().also { polygonList ->
                disabledZones.forEach { polygonList.addAll(it.includePolygons) }
            }

        includePolygon.forEach {
            if (PolyUtil.containsLocation(target, it, true)) {
                j(IncludedAreaReducer)
                return
            }
        }

        // Reached only when no polygon contains the target, including when disabledZones is empty
        // or its zones carry no polygons.
        j(OutOfAreaReducer)
    }

    fun clearLatestSearchKeyword() {
        l {
            val scene = it.scene
            if (scene is CallScene.SearchExpanded)
                j(ClearLatestSearchKeywordReducer(scene))
        }
    }

    fun clearVerticalPopup() {
        j(CallStateReset)
    }

    fun dontShowAgainZalroTixDialog(shouldShow: Boolean) {
        // The preference stores a hidden flag, so passing shouldShow = true writes false.
        val shouldHide = !shouldShow
        suspend {
            preferencesRepository
                .setIsShownZalroTixDialog(shouldHide, networkInfo.lastNetworkCountryIso)
        }.execute(reducer = IdleAsyncReducer)
        // The dialog is cleared right after the write is scheduled, without waiting for it to
        // finish.
        setDialog(FareState.None)
    }

    suspend fun getCoupons(): List<Coupon2> {
        // Outside the Catalog scene no coupons are fetched; a missing price is sent as 0.
        val scene = awaitState().scene as? CallScene.Catalog ?: return emptyList()
        val originPrice = scene.paymentInfoVo?.originPrice ?: 0L
        return couponFetcher(originPrice)
    }

    fun hideRefreshSelectPlaceToast() {
        l {
            val scene = it.scene
            if (scene is CallScene.AdjustPlace)
                j(SceneUpdater(it))
        }
    }

    fun initialize(pickUpPlace: Place2?, dropOffPlace: Place2?) {
        suspend { resolveCallScene(pickUpPlace, dropOffPlace) }.execute(reducer = ResultAsyncReducer)
    }

    fun onCameraMoveEndedByGesture(cameraPositionState: CameraPositionState) {
        l {
            when (val scene = it.scene) {
                is CallScene.PlaceSelection -> {
                    TiaraPlace.panningFromPL(scene, scene.panningCount + 1)
                    updateNearbyLocations(scene, cameraPositionState.position.target, false, cameraPositionState.position.zoom)
                }
                is CallScene.AdjustPlace -> {
                    // Camera moves that stay inside the hole polygon leave the AdjustPlace scene
                    // unchanged.
                    if (!PolyUtil.containsLocation(cameraPositionState.position.target, scene.hole, true)) {
                        showCameraScene(cameraPositionState, scene)
                    }
                }
                is CallScene.Panning -> {
                    setScene(scene.copy(panningStart = true))
                }
                else -> Unit
            }
        }
    }

    fun onCameraMoveStartedByGesture(cameraPositionState: CameraPositionState) {
        l { state ->
            when (val scene = state.scene) {
                is CallScene.Search -> {
                    // The search scene is kept as prevScene; panning starts as a pick-up with no
                    // places and no target.
                    val panningScene = CallScene.Panning(
                        prevScene = scene,
                        locationType = Stop.PickUp,
                        pickUpPlace = null,
                        dropOffPlace = null,
                        locationTarget = LocationTarget2.NoneTarget
                    )
                    setScene(panningScene)
                }
                is CallScene.AdjustPlace -> {
                    // Same rule as on move end: only leaving the hole polygon switches to the
                    // camera scene.
                    if (!PolyUtil.containsLocation(cameraPositionState.position.target, scene.hole, true)) {
                        showCameraScene(cameraPositionState, scene)
                    }
                }
                else -> Unit
            }
        }
    }

    fun onCancelUpdatePaymentInfo(paymentInfo: PaymentInfo) {
        l {
            setAction(Event.ShowFarePaymentInfoPopup(paymentInfo))
        }
    }

    fun onCatalogRefreshClick(catalogFail: CallScene.CatalogFail) {
        // The retry reuses the stops of the failed catalog scene.
        val pickUpPlace = catalogFail.pickUpPlace
        val dropOffPlace = catalogFail.dropOffPlace
        suspend { reloadCallScene(pickUpPlace, dropOffPlace, false, catalogFail) }
            .execute(reducer = CatalogRefreshReducer(pickUpPlace, dropOffPlace))
    }

    fun onFareInfoClick() {
        l {
            val rule = it.callGuide?.estimate?.fareRule
            if (rule != null) {
                setDialog(FareState.FareInfo2(rule = rule))
            } else {
                setAction(Event.Toast2(StringIds.base_error_common))
            }
        }
    }

    fun onPlaceButtonClick(callScene: CallScene.SearchExpanded, locationType: Stop, place: Place2, isHistory: Boolean, index: Int) {
        TiaraPlace.onPlaceButtonClick(locationType = locationType, isHistory = isHistory, index = index)
        loadScene(callScene, locationType, place)
    }
}
