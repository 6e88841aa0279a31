/*
 * Composes the screen shown after a taxi call is dispatched: it reads the call, ride status and a
 * coupon-change signal from view models, copies them into remembered holders, and drives a map
 * marker controller and a bottom sheet from them. Several remembered booleans work as one-shot
 * requests: once one is true, the next composition runs an effect that moves or hides the sheet
 * and then clears the flag. A NavHost switches between a home panel, route selection and two
 * safety screens, and passes them the same holders so their transitions can show or hide the sheet
 * and markers. The DisposableEffect hands most holders to LifecycleEffect, and the back handler
 * picks an action by destination.
 */
package ui.compose.afterdispatch

import ads.fenvovo.FenvoVoController
import afterdispatch.AfterDispatchingArgs
import afterdispatch.AfterDispatchingViewModel2
import afterdispatch.MapControlStateArgs
import afterdispatch.MapControlViewModel
import afterdispatch.RideState
import analytics2.AnalyticsEvent
import app.taxi.payment.PaymentViewModel3
import app.taxi.tiara.addNewTiaraEvent
import app.taxi.tiara.RouteDrawer
import app.taxi.tiara.TaxiMarkerController
import app.taxi.tiara.accessibilityServiceIsEnabled
import app.ui.bottomsheet.BottomSheetState2
import app.ui.bottomsheet.SheetValue2
import app.ui.bottomsheet.rememberTaxiBottomSheetState
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.model.evet.AfterDispatchEvent
import com.kakao.taxi.presentation.afterdispatch.AfterDispatchingState
import com.kakao.taxi.ui.home.AfterDispatchingFragment
import kotlinx.coroutines.delay
import routeselect.RouteSelectArgs
import routeselect.RouteSelectViewModel
import Qs.DrawTaxiMarkerPolyLine

@Composable
fun AfterDispatchHomeScreen(
    taxiCall: TaxiCall?,
    fenvoVoHelper: FenvoVoController,
    fenvoVoHelper2: FenvoVoController,
    fenvoVoListener: AfterDispatchingFragment.Callback,
    routeDrawer: RouteDrawer?,
    taxiMarkerController: TaxiMarkerController?,
    lifecycleScope: LifecycleCoroutineScope,
    lifecycle: Lifecycle,
    onEvent: (AfterDispatchEvent) -> Unit,
    paymentViewModel: PaymentViewModel3,
    modifier: Modifier = Modifier,
    bottomSheetState: BottomSheetState2 = rememberTaxiBottomSheetState(initialValue = SheetValue2.Collapsed),
    navHostController: NavHostController = rememberNavController(),
    viewModel: MapControlViewModel = mavericksViewModel(
        argsFactory = { MapControlStateArgs(taxiCall = taxiCall) }
    ),
    routeSelectViewModel: RouteSelectViewModel = mavericksViewModel(
        argsFactory = { RouteSelectArgs(taxiCall) }
    ),
    afterDispatchingViewModel: AfterDispatchingViewModel2 = mavericksViewModel(
        argsFactory = { AfterDispatchingArgs(taxiCall = taxiCall) }
    ),
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
) {
    // Nothing can be shown without a marker controller for the map.
    if (taxiMarkerController == null) return

    // Runs on every recomposition, so the view model always holds the controller passed to this
    // composition.
    viewModel.setMapBinder(taxiMarkerController)
    val scope = rememberCoroutineScope()

    val changeCouponFinishState by paymentViewModel.changeCouponFinish.observeAsState()
    // The holder is reassigned on each composition below, so it always equals the latest LiveData
    // value, including null.
    val needUpdateCoupon = remember { mutableStateOf(changeCouponFinishState) }
    needUpdateCoupon.value = changeCouponFinishState


    // Until the view model holds a call, the function returns here and nothing below is composed,
    // including the NavHost, the DisposableEffect and the back handler.
    val taxiCallState = afterDispatchingViewModel
        .collectAsState(AfterDispatchingState::taxiCall)
        .value ?: return
    val taxiCallNeedUpdate = afterDispatchingViewModel.collectAsState(AfterDispatchingState::updateTaxiCall).value
    val rideStatus = afterDispatchingViewModel.collectAsState(AfterDispatchingState::taxiStatus).value
    // Refreshed on every composition, so child content and effects that keep the holder read the
    // newest call instead of the value captured when they were created.
    val taxiCallStateV1 = remember { mutableStateOf(taxiCallState) }
    taxiCallStateV1.value = taxiCallState
    // Only an exact "PET" selects the pet label; any other value, case included, gets the taxi
    // label, which serves as both the analytics section name and the callId for child content.
    val isTaxiCallStatePet = taxiCallStateV1.value.rideItem.rideItemType == "PET"
    val taxiCallStateText = if(isTaxiCallStatePet) "펫" else "택시"
    val isArrival = remember {
        mutableStateOf(false)
    }
    isArrival.value = rideStatus == RideState.ARRIVED

    // Updated after composition by the effect keyed on the sheet value, so on the pass where the
    // sheet first reports Expanded the two still differ, which the logging check relies on.
    val bottomSheetState2 = remember { mutableStateOf(SheetValue2.Collapsed) }
    val hasShownMapViewAccessibility = remember { mutableStateOf(false) }
    val needUiChange = remember { mutableStateOf(false) }
    val needDelayedBottomSheetCollapsed = remember { mutableStateOf(false) }
    val needBottomSheetExpansion = remember { mutableStateOf(false) }
    val needDelayedBottomSheetExpansion = remember { mutableStateOf(false) }
    val needDelayedBottomSheetHide = remember { mutableStateOf(false) }
    val showBottomSheet = remember { mutableStateOf(false) }
    val showMarker = remember {
        mutableStateOf(false)
    }
    val showRideInfo = remember {
        mutableStateOf(false)
    }
    val needProgress = remember {
        mutableStateOf(false)
    }

    // Starts at 250 dp; the delayed collapse raises it to 325 dp, and the holder is also handed to
    // LifecycleEffect.
    val mapPanelHeight = remember { mutableStateOf(250.dp) }
    val configuration = LocalConfiguration.current

    val needUpdateTaxiCall = taxiCallNeedUpdate
    // The flag is reset before the event is sent, so a recomposition that sees the reset state
    // does not send the same update again.
    if(needUpdateTaxiCall) {
        afterDispatchingViewModel.resetUpdateTaxiCallFlag()
        onEvent(AfterDispatchEvent.UpdateTaxiCall(taxiCallStateV1.value))
    }

    // Runs once while this composable stays in composition; because driving calls skip the init,
    // isDriving passed here is false whenever it runs.
    LaunchedEffect(Unit) {
        if(taxiCallStateV1.value.status != TaxiCall.Status.DRIVING) {
            taxiMarkerController.init(
                bottomPadding = bottomSheetState.fixedHeight,
                isDriving = taxiCallStateV1.value.status ==
                        TaxiCall.Status.DRIVING,
            )
        }
    }
    // The work depends on two things: whether the call is driving, and whether navigation is on
    // HOME.
    if(needProgress.value) {

        val tmpStatus = taxiCallStateV1.value.status
        if(tmpStatus == TaxiCall.Status.DRIVING) {
            val currentRoute = navHostController.currentDestination

            // A null destination gives a null route, which counts as not HOME and takes the
            // restore branch.
            if (currentRoute?.route != "HOME") {
                // Off HOME, markers and the sheet are shown again, multi-route options are cleared
                // and the map call status is updated with the sheet height.
                showMarker.value = true
                taxiMarkerController.updateTaxiCall(taxiCallStateV1.value)
                showBottomSheet.value = true

                routeSelectViewModel.clearMultiRouteOption()
                viewModel.changeCallStatus(bottomSheetState.fixedHeight)
            } else {
                // On HOME, both view models get the call, the ride ad pin is fetched and the
                // controller is re-initialised with isDriving true before the flag is cleared.
                viewModel.updateTaxiCall(taxiCallStateV1.value)
                afterDispatchingViewModel.updateTaxiCall(taxiCallStateV1.value)
                viewModel.getRidingAdPin(taxiCallStateV1.value)
                taxiMarkerController.init(
                    bottomPadding = bottomSheetState.fixedHeight,
                    isDriving = taxiCallStateV1.value.status ==
                            TaxiCall.Status.DRIVING
                )
                needProgress.value = false
            }
        } else {
            // For a call that is not driving, the same restore runs off HOME, and the back stack
            // is also popped; on HOME only the map view model receives the call.
            val currentRoute = navHostController.currentDestination

            if (currentRoute?.route != "HOME") {
                showMarker.value = true
                taxiMarkerController.updateTaxiCall(taxiCallStateV1.value)
                showBottomSheet.value = true

                routeSelectViewModel.clearMultiRouteOption()
                viewModel.changeCallStatus(bottomSheetState.fixedHeight)

                navHostController.popBackStack()
            } else {
                viewModel.updateTaxiCall(taxiCallStateV1.value)
            }
        }
    }

    // Keyed on the sheet value, so it runs again each time the sheet settles on a new value.
    LaunchedEffect(bottomSheetState.currentValue) {
        bottomSheetState2.value = bottomSheetState.currentValue
    }

    // Keeps the map's bottom padding equal to the sheet's fixed height whenever that height
    // changes.
    LaunchedEffect(bottomSheetState.fixedHeight) {
        taxiMarkerController.setBottomPadding(bottomSheetState.fixedHeight)
    }

    // The comparison with true is needed because the observed value is a nullable Boolean; null
    // and false do nothing. The signal is reset before the call is fetched again.
    if(needUpdateCoupon.value == true) {
        paymentViewModel.initChangeCouponFinish()
        afterDispatchingViewModel.getCall(taxiCallStateV1.value, true)
    }

    // Log once when the sheet has just been expanded.
    if(bottomSheetState.currentValue == SheetValue2.Expanded && bottomSheetState2.value != SheetValue2.Expanded) {

        // For example, a pet call in DRIVING builds the pet label, "_", the riding label, then the
        // scroll suffix.
        var tiaraCode = taxiCallStateText + "_"

        // Driving is checked before reservation, so a reservation call that is already driving
        // logs the riding label.
        when {
            taxiCallStateV1.value.status == TaxiCall.Status.DRIVING -> {
                tiaraCode += "탑승중"
            }
            taxiCallStateV1.value.isReservationCall() -> {
                tiaraCode += "운행시작"
            }
            else -> {
                tiaraCode += "배차완료"
            }
        }
        tiaraCode += "_바텀시트스크롤"

        addNewTiaraEvent(AnalyticsEvent.NewTiaraEvent(
            actionName = tiaraCode,
            sectionName = taxiCallStateText
        ))
    }

    // The effect enters composition when the flag turns true and leaves once the flag is cleared,
    // so setting it again starts a fresh collapse.
    if (needUiChange.value) {
        LaunchedEffect(Unit) {
            bottomSheetState.collapse()
            needUiChange.value = false
        }
    }


    // Waits 500 ms, then widens the map panel to 325 dp and collapses the sheet.
    if(needDelayedBottomSheetCollapsed.value) {
        LaunchedEffect(Unit) {
            delay(500)
            mapPanelHeight.value = 325f.dp
            bottomSheetState.collapse()
            needDelayedBottomSheetCollapsed.value = false
        }
    }

    // Both writes happen during composition. The delayed collapse above starts on this same pass
    // and fires 500 ms later; showBottomSheet, which hides the home sheet while true, is cleared.
    if(needBottomSheetExpansion.value) {
        LaunchedEffect(Unit) {
            bottomSheetState.collapse()
            needBottomSheetExpansion.value = false
        }
        needDelayedBottomSheetCollapsed.value = true
        showBottomSheet.value = false
    }

    if(needDelayedBottomSheetHide.value) {
        LaunchedEffect(Unit) {
            // The 505 ms delay ends just after the 500 ms delayed collapse.
            delay(505)
            showBottomSheet.value = false
            needDelayedBottomSheetHide.value = false
        }
    }

    // Checked on every composition, so turning a service on while the screen is open is picked up.
    val accessibilityServiceIsEnabled = LocalContext.current.accessibilityServiceIsEnabled()

    // With an accessibility service on, expand the sheet once.
    if (accessibilityServiceIsEnabled && !hasShownMapViewAccessibility.value) {
        // The remembered guard limits this to one expansion request while the screen stays in
        // composition, even if the service stays on.
        hasShownMapViewAccessibility.value = true
        needDelayedBottomSheetExpansion.value = true
    }

    if (needDelayedBottomSheetExpansion.value) {
        LaunchedEffect(Unit) {
            bottomSheetState.expand()
            needDelayedBottomSheetExpansion.value = false
        }
    }

    // Drawn outside the NavHost, so the marker and polyline follow the current call and arrival
    // flag on every destination.
    DrawTaxiMarkerPolyLine(
        taxiCallStateV1.value,
        taxiMarkerController,
        isArrival.value
    )

    // Routes are plain strings, also compared in the needProgress block and the back handler, so a
    // renamed route must change in all three places.
    NavHost(navController = navHostController, startDestination = "HOME") {
        composable(
            route = "HOME",
            enterTransition = ShowScreenEnterSpec(
                delayedHidePendingState = needDelayedBottomSheetHide
            ),
            exitTransition = HideScreenExitSpec(),
            content = { entry ->
                AfterDispatchHomeContent(
                    configuration = configuration,
                    bottomSheetState = bottomSheetState,
                    isBottomSheetHidden = showBottomSheet,
                    callId = taxiCallStateText,
                    scope = scope,
                    destinationState = navHostController,
                    onEvent = onEvent,
                    taxiCallState = taxiCallStateV1,
                    markerController = taxiMarkerController,
                    viewModel = afterDispatchingViewModel,
                    markerVisible = showRideInfo,
                    waitingFenvoVo = fenvoVoHelper,
                    ridingFenvoVo = fenvoVoHelper2,
                    callback = fenvoVoListener,
                )(this, entry)
            }
        )
        // Route selection transitions get routeDrawer even when it is null, but the content is
        // composed only when it is non-null; otherwise the destination shows nothing.
        composable(
            route = "ROUTE_SELECT",
            enterTransition = RouteSelectEnterTransition(
                routeDrawer = routeDrawer,
                viewModel = routeSelectViewModel,
                isBottomSheetVisible = showBottomSheet,
            ),
            exitTransition = MultiRouteExitTransition(
                routeDrawer = routeDrawer,
                afterDispatchViewModel = afterDispatchingViewModel,
                viewModel = routeSelectViewModel,
                markerController = taxiMarkerController,
                bottomSheetState = bottomSheetState,
                mapControlViewModel = viewModel,
                markerVisible = showMarker
            ),
            content = { entry ->
                if (routeDrawer != null) {
                    RouteSelectContent(
                        destinationState = navHostController,
                        routeDrawer = routeDrawer,
                        taxiCallState = taxiCallStateV1
                    )(this, entry)
                }
            }

        )
        composable(
            route = "SAFE_PLUS",
            enterTransition = SafePlusEnterTransition(
                isBottomSheetVisible = showBottomSheet,
            ),
            exitTransition = SlideDownExitTransition,
            content = { entry ->
                SafePlusContent(
                    call = taxiCall,
                    callId = taxiCallStateText,
                    destinationState = navHostController,
                    isFullScreen = false,
                    onEvent = onEvent,
                )(this, entry)
            }
        )
        composable(
            route = "SAFE_PLUS_USE_INFORMATION",
            enterTransition = EnterSlideUpSpec(),
            exitTransition = ExitSlideDownSpec(),
            content = SafePlusScreenRoute(navHostController)
        )
    }

    // Keyed on the lifecycle owner, so a new owner disposes the old effect and builds a new one.
    DisposableEffect(
        lifecycleOwner,
        effect = LifecycleEffect(
            lifecycleOwner,
            viewModel,
            bottomSheetState,
            lifecycle,
            afterDispatchingViewModel,
            lifecycleScope,
            taxiCallStateV1,
            onEvent,
            navHostController,
            taxiMarkerController,
            isArrival,
            routeSelectViewModel,
            showMarker,
            showBottomSheet,
            mapPanelHeight,
            needBottomSheetExpansion,
            needProgress
        )
    )

    BackHandler {

        // On HOME, back leaves through an event; from SAFE_PLUS it only pops. Any other route, or
        // a null destination, resets the map to the sheet height, turns off centring and pops.
        when (navHostController.currentDestination?.route) {
            "HOME" -> {
                onEvent(AfterDispatchEvent.GoToHome)
            }
            "SAFE_PLUS" -> {
                navHostController.popBackStack()
            }
            else -> {
                viewModel.init(bottomSheetState.fixedHeight)
                viewModel.setMapLocationCenter(false)
                navHostController.popBackStack()
            }
        }
    }
}
