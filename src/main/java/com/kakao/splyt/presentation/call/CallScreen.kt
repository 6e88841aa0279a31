/*
 * Renders the ride-call flow: a map with nearby drivers and zones, a bottom content area that
 * changes with the current MapScene, and modal dialogs driven by a FareState. CallViewModel owns
 * the screen state. CallScreen collects that state and measures the bottom content first through
 * MeasurableSubcomposeLayout, then uses its height to place the map, the marker, the buttons and
 * the messages. CallDialogScreen shows the dialog named by the state, and dismissing it sets the
 * state back to FareState.None. CameraMoveEffect moves the camera for each scene and reports
 * camera start and stop to the view model. NearbyDriverViewModel supplies the map data, which
 * effects keyed on the scene and the camera poll or request.
 */
package com.kakao.splyt.presentation.call

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import app.ui.bottomsheet.BottomSheetState
import app.ui.bottomsheet.SheetValue
import app.ui.bottomsheet.rememberRenbezaBottomSheetState
import com.airbnb.mvrx.compose.collectAsState
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.rememberCameraPositionState
import app.zalrotix.BaseErrorDialog
import app.zalrotix.DistanceToWarnDialog
import app.zalrotix.FareInfoDialog
import app.zalrotix.PrePayInfoDialog
import app.zalrotix.ZalroTixDialog
import app.zalrotix.UsageManualDialog
import app.fare.state.FareState
import app.compose2.dpToPx
import app.call.drivers.GoogleMapScreen
import app.call.drivers.NearbyDriverViewModel
import app.home4.HomeViewModel
import kotlin.math.ceil
import kotlin.math.max
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.model.BookingAction
import app.model.Stop
import app.model.toLatLng
import app.util5.animateCameraWithBounds
import app.scene.Event
import app.scene.MapScene
import app.call.composable.CallAboveBottomContentMessageSection
import app.call.composable.CallBottomContentSection
import app.call.composable.CallExpandedTopAppBarSection
import app.call.composable.CenterMarkerImage
import app.call.composable.CurrentLocationImage
import app.call.composable.DimmedSection
import app.call.composable.ProductSection
import app.call.composable.TopAppBarSection
import app.ui.compose.MeasurableSubcomposeLayout
import app.ui.compose.ProductFareDetailDialog
import app.compose2.pxToDp
import app.keyboard.pxToDp
import app.place.LocationTarget2
import app.place.PaymentInfoVo
import app.place.PredefinedLocation
import app.identity.DismissAction
import app.identity.IntentFactory

/**
 * Shows at most one dialog, chosen by the dialog field of CallState; any state not matched below,
 * FareState.None included, renders nothing.
 */
@Composable
fun CallDialogScreen(
    callViewModel: CallViewModel,
    modifier: Modifier = Modifier
) {
    val localFocusManager = LocalFocusManager.current
    val context = LocalContext.current
    val dialogState = callViewModel.collectAsState(CallState::dialog)
    // Remembered once, so every dialog branch gets the same lambda instance; dismissing means
    // writing FareState.None, which removes the dialog on the next recomposition.
    val dismiss: () -> Unit = remember {
        { callViewModel.setDialog(FareState.None) }
    }

    // The key is the State holder, which stays the same across recompositions, so the collector
    // starts only once; snapshotFlow emits the current value first and then each change, so focus
    // is cleared when a dialog appears and again when it goes away.
    LaunchedEffect(dialogState) {
        snapshotFlow { dialogState.value }.collect {
            localFocusManager.clearFocus()
        }
    }

    when (val state = dialogState.value) {
        is FareState.UsageManual -> {
            UsageManualDialog(
                serviceIntroList = state.serviceIntroList,
                onDismissRequest = dismiss,
                modifier = Modifier.fillMaxSize()
            )
        }

        is FareState.BaseError -> {
            BaseErrorDialog(
                onPositiveButtonClick = dismiss,
                onDismissRequest = dismiss,
                message = state.message,
                title = state.subtitle
            )
        }

        is FareState.ProductFareDetail -> {
            ProductFareDetailDialog(
                grabProduct = state.grabProduct,
                fareRule = state.fareRule,
                paymentInfoVo = state.paymentInfoVo,
                onDismissRequest = dismiss,
                onPositiveButtonClick = dismiss
            )
        }

        is FareState.FareInfo -> {
            FareInfoDialog(
                fareRule = state.fareRule,
                onPositiveButtonClick = dismiss,
                onDismissRequest = dismiss
            )
        }

        is FareState.DistanceToWarn -> {
            // For a pick-up stop, confirming passes isSkipDistanceCheck = true to setPickUpPlace;
            // any other location type goes to setDropOffPlace without that flag. The dialog is
            // dismissed only after the place has been set.
            DistanceToWarnDialog(
                onPositiveButtonClick = {
                    when (state.locationType) {
                        is Stop.PickUp -> {
                            callViewModel.setPickUpPlace(state.scene, state.latLng, isSkipDistanceCheck = true)
                        }

                        else -> {
                            callViewModel.setDropOffPlace(state.scene, state.latLng)
                        }
                    }
                    dismiss()
                },
                onNegativeButtonClick = dismiss,
                onDismissRequest = dismiss
            )
        }

        is FareState.DistanceToWarnFromSearchExpanded -> {
            // Confirming applies the whole dialog state as the place, then writes FareState.None
            // to close the dialog.
            val onYesClick: () -> Unit = remember {
                {
                    callViewModel.setPlace(state)
                    callViewModel.setDialog(FareState.None)
                }
            }
            DistanceToWarnDialog(
                onPositiveButtonClick = onYesClick,
                onNegativeButtonClick = dismiss,
                onDismissRequest = dismiss
            )
        }

        is FareState.DistanceToWarnFromPL -> {
            // Confirming sets the predefined location carried by the state, with the third
            // argument true, for the state's scene, then closes the dialog.
            val onYesClick: () -> Unit = remember {
                {
                    callViewModel.setPlace(state.scene, state.predefinedLocationVo, true)
                    callViewModel.setDialog(FareState.None)
                }
            }
            DistanceToWarnDialog(
                onPositiveButtonClick = onYesClick,
                onNegativeButtonClick = dismiss,
                onDismissRequest = dismiss
            )
        }

        is FareState.PrePayInfo -> {
            // Receives the checkbox value from the dialog, logs the call click, closes the dialog
            // and then requests the PIN with that value and the payment info held by this state.
            val onAgreeClick: (Boolean) -> Unit = remember {
                { isChecked: Boolean ->
                    TelveLin.PriceGuideTiara.onCallClick()
                    callViewModel.setDialog(FareState.None)
                    callViewModel.requestPin(isChecked, state.paymentInfoVo)
                }
            }
            // The outside-dismiss path and the negative-button path do the same work: log the
            // close and dismiss the dialog.
            val onInfoCancelClick: () -> Unit = remember {
                {
                    TelveLin.PriceGuideTiara.close()
                    dismiss()
                }
            }
            val onTosCancelClick: () -> Unit = remember {
                {
                    TelveLin.PriceGuideTiara.close()
                    dismiss()
                }
            }
            // Tapping a clause detail starts a web view activity for the clicked item, built by
            // IntentFactory with a null second argument and DismissAction.GONE.
            PrePayInfoDialog(
                prepayWarnings = state.prepayWarnings,
                prepayInfos = state.prepayInfos,
                prepayClauses = state.prepayClauses,
                onDismissRequest = onInfoCancelClick,
                onNegativeButtonClick = onTosCancelClick,
                onPositiveButtonClick = onAgreeClick,
                onPrepayClauseDetailClick = {
                    context.startActivity(
                        IntentFactory.userawareWebview(
                            context,
                            null,
                            DismissAction.GONE,
                            it
                        )
                    )
                }
            )
        }

        is FareState.ZalroTixPopup -> {
            // The checkbox only closes the dialog. The don't-show-again choice is passed through
            // onClick.
            val onCheckBoxClick: () -> Unit = remember {
                { dismiss() }
            }
            // The checkbox starts from the stored preference, and onClick passes the checked value
            // to dontShowAgainZalroTixDialog; closing goes through the plain dismiss.
            ZalroTixDialog(
                imgUrl = state.imgUrl,
                initialChecked = state.isPrefChecked,
                onDismissRequest = onCheckBoxClick,
                onClick = { callViewModel.dontShowAgainZalroTixDialog(it) }
            )
        }

        else -> {}
    }
}


/**
 * Collects the call and map state, builds the bottom content once as a lambda, and lays out the
 * map, the overlays and that content around its measured height. Back presses are routed through
 * onBack for the scene current at press time.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CallScreen(
    args: BookingAction.CallAction,
    callViewModel: CallViewModel,
    homeViewModel: HomeViewModel,
    googleMapViewModel: NearbyDriverViewModel,
    onShowPaymentSetUpDialogClick: (PaymentInfoVo) -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // 20% of the screen width in pixels; for example, a 360dp-wide screen gives 72dp, converted by
    // dpToPx. It is passed as the horizontal offset for moves to the current location.
    val offsetX = dpToPx(LocalConfiguration.current.screenWidthDp.dp * 0.2f).toInt()

    // Reading the whole state recomposes CallScreen on any change. sceneState is kept as a State
    // so effects and remembered lambdas can read the latest scene without restarting.
    val state = callViewModel.collectAsState().value
    val mapState = googleMapViewModel.collectAsState()
    val sceneState = callViewModel.collectAsState(CallState::scene)

    // Shared by GoogleMapScreen and ProductSection. ProductSection writes the height it reports
    // into it, and the Catalog effect below resets it to 0.
    val currentZoom = remember {
        mutableIntStateOf(0)
    }

    val cameraPositionState = rememberCameraPositionState()

    val scaffoldState = rememberRenbezaBottomSheetState(
        initialValue = SheetValue.HalfExpanded
    )

    // Fraction of the way the sheet has been dragged from the second anchor towards the top anchor.
    val accuracy = remember(scaffoldState) {
        derivedStateOf {
            // Example: secondMinAnchorBound 800, minAnchorBound 200 and offset 500 give 300 / 600
            // = 0.5; an offset of 200 gives 1, and any offset at or below the second anchor gives
            // 0.
            if (scaffoldState.secondMinAnchorBound - scaffoldState.offset.value > 0f) {
                (scaffoldState.secondMinAnchorBound - scaffoldState.offset.value) /
                    (scaffoldState.secondMinAnchorBound - scaffoldState.minAnchorBound)
            } else {
                0f
            }
        }
    }
    // currentState keeps the previous scene until the transition settles; the product section
    // reads it to delay drawing.
    val viewTransitionState =
        updateTransition(sceneState.value, label = "bottomContentTransition")
    val coroutineScope = rememberCoroutineScope()

    // Remembered without keys, so the lambda keeps the scaffoldState, coroutine scope and view
    // model from the first composition; the scene is passed in on each call.
    val onBack: (MapScene) -> Unit = remember {
        { scene: MapScene ->
            when (scene) {
                is MapScene.Search -> {
                    callViewModel.setAction(Event.PopBackStack)
                }

                is MapScene.SearchExpanded -> {
                    callViewModel.requestBackFromSearchExpanded(scene)
                }

                is MapScene.Panning -> {
                    // Panning goes back to an initial or search-expanded scene if one can be
                    // found; otherwise a Fail event with an IllegalStateException is sent.
                    scene.findInitialOrSearchExpanded()?.let {
                        callViewModel.setScene(it)
                    } ?: callViewModel.setAction(Event.Fail(IllegalStateException()))
                }

                is MapScene.PL -> {
                    // PL falls back the same way, but pops the back stack when no earlier scene is
                    // found.
                    scene.findInitialOrSearchExpanded()?.let {
                        callViewModel.setScene(it)
                    } ?: callViewModel.setAction(Event.PopBackStack)
                }

                is MapScene.Catalog -> {
                    // In Catalog, a first back press collapses an expanded sheet to half; a press
                    // on the half-expanded sheet reinitializes with null arguments.
                    if (scaffoldState.isExpanded()) {
                        coroutineScope.launch {
                            scaffoldState.animateTo(SheetValue.HalfExpanded)
                        }
                    } else {
                        callViewModel.initialize(null, null)
                    }
                }

                is MapScene.CatalogFail -> {
                    callViewModel.initialize(null, null)
                }

                is MapScene.AdjustPlace -> {
                    callViewModel.initialize(null, null)
                }

                is MapScene.None -> Unit
            }
        }
    }

    // Polls nearby drivers every five seconds.
    LaunchedEffect(key1 = sceneState, key2 = cameraPositionState) {
        val interval = 5.seconds
        while (true) {
            googleMapViewModel.requestNearbyDrivers(sceneState.value, cameraPositionState.position.target)
            delay(interval)
        }
    }

    // Restarts each time isMoving flips. Only Search, Panning and AdjustPlace ask for zones, and
    // only once the camera has stopped. The zoom is rounded up, so 14.2 becomes 15.
    LaunchedEffect(
        key1 = cameraPositionState.isMoving,
    ) {
        val locationType = when (val scene = sceneState.value) {
            is MapScene.Search -> {
                Stop.PickUp
            }

            is MapScene.Panning -> {
                scene.locationType
            }

            is MapScene.AdjustPlace -> {
                Stop.PickUp
            }

            else -> {
                return@LaunchedEffect
            }
        }
        if (cameraPositionState.isMoving.not()) {
            googleMapViewModel.requestPredefinedZones(
                cameraPositionState.position.target,
                ceil(cameraPositionState.position.zoom).toInt(),
                locationType
            )
        }
    }

    // Turns the zone list into its own State, so the flow below sees a new value only when the
    // list changes, not on every map state update.
    val disabledZonesState = remember {
        derivedStateOf { mapState.value.disabledZones }
    }

    // snapshotFlow drops a Triple equal to the previous one, so reads with the same moving flag,
    // position and zone list emit nothing.
    LaunchedEffect(key1 = disabledZonesState, key2 = cameraPositionState) {
        // This emits on every camera or zone-list change; the view model checks the target
        // against the zones' polygons.
        snapshotFlow { Triple(cameraPositionState.isMoving, cameraPositionState.position, disabledZonesState.value) }
            .collect(AvailableAreaChecker(callViewModel))
    }

    // Called on every recomposition of CallScreen, with the current scene and the page the call
    // came from.
    TelveLin.LogPageTiara(sceneState.value, args.fromPage)

    // The key is the State holder, so the lambda is created once and reads the scene at the moment
    // back is pressed.
    val onBackPressed: () -> Unit = remember(sceneState) {
        { onBack(sceneState.value) }
    }
    BackHandler(onBack = onBackPressed)

    // A new mutable state is created whenever the scene changes, seeded with the PL scene's
    // selection or null. Writes from the map or the bottom content override it until the next
    // scene change.
    val selectedPl = remember(sceneState.value) {
        mutableStateOf(
            when (val scene = sceneState.value) {
                is MapScene.PL -> {
                    scene.selectedPL
                }

                else -> {
                    null
                }
            }
        )
    }

    // Invoked twice: once alone, to be measured, and once inside the Box with a placement
    // modifier. Both calls receive the same handlers built from the view models.
    val bottomContent: @Composable (Modifier) -> Unit = { contentModifier ->
        CallBottomContentSection(
            state.scene,
            state.isInDisabledZone(),
            state.placeHistoryList,
            viewTransitionState,
            selectedPl,
            LocationInputBoxClickHandler(callViewModel),
            RecommendPlaceBannerClickHandler(callViewModel),
            PlaceSelectionHandler(callViewModel, cameraPositionState),
            SettingPlaceClickHandler(callViewModel, selectedPl),
            SearchClickRef(callViewModel),
            { selectedPl.value = it },
            PickUpAdjustHandler(cameraPositionState, callViewModel),
            PlaceHistoryEditAction(homeViewModel),
            CatalogRefreshRef(callViewModel),
            VoicePermissionErrorRef(callViewModel),
            FareInfoClickReference(callViewModel),
            FocusLocationTypeRef(TelveLin.PlaceTiara),
            ValueClearButtonClickReference(TelveLin.PlaceTiara),
            RequestBookingRef(callViewModel),
            PlaceButtonClickRef(callViewModel),
            PlaceClickRef(callViewModel),
            SettingInMapHandler(callViewModel),
            SetCurrentLocationRef(callViewModel),
            onShowPaymentSetUpDialogClick,
            PlaceHistoryClickRef(callViewModel),
            RecommendationButtonClickReference(callViewModel),
            RecommendationClickHandler(callViewModel),
            ClearLatestSearchKeywordReference(callViewModel),
            contentModifier
        )
    }

    // The first slot is measured and its Size is handed to the second slot. The height in pixels
    // sets the camera moves, map padding, marker padding and message padding.
    MeasurableSubcomposeLayout(
        { bottomContent(Modifier) },
        { bottomContentSize: Size ->
            Box(modifier = Modifier.fillMaxSize()) {
                // Saved across configuration changes and reset whenever isShowZalroTixButton
                // changes, so the tooltip shows again each time the button becomes visible.
                var isZalroTixTooltipVisible by rememberSaveable(state.isShowZalroTixButton) {
                    mutableStateOf(state.isShowZalroTixButton)
                }
                // Leaving the Search scene hides the tooltip, and returning to Search does not
                // bring it back unless the button flag changes.
                LaunchedEffect(state.scene) {
                    if (state.scene !is MapScene.Search) {
                        isZalroTixTooltipVisible = false
                    }
                }

                // Receives the measured bottom height, so each scene's camera move runs again
                // whenever that height changes.
                CameraMoveEffect(
                    sceneState.value,
                    selectedPl,
                    cameraPositionState,
                    bottomContentSize.height,
                    scaffoldState,
                    CameraMoveStartedByGestureReference(callViewModel),
                    CameraMoveEndedByGestureReference(callViewModel)
                )

                GoogleMapScreen(
                    sceneState,
                    scaffoldState,
                    cameraPositionState,
                    mapState,
                    currentZoom,
                    bottomContentSize.height,
                    { selectedPl.value = it },
                    SceneLocationSelectedHandler(callViewModel),
                    Modifier.fillMaxSize()
                )

                // The top bar is hidden in AdjustPlace, and in Catalog while the sheet is fully
                // expanded.
                if (state.scene !is MapScene.AdjustPlace &&
                    (state.scene !is MapScene.Catalog || !scaffoldState.isExpanded())
                ) {
                    TopAppBarSection(
                        state.scene,
                        selectedPl,
                        state.isShowZalroTixButton,
                        isZalroTixTooltipVisible,
                        BackClickAction(state, onBack),
                        UsageManualClickReference(callViewModel),
                        ZalroTixDialogReference(callViewModel),
                        SearchExpandedFromPredefinedLocation(callViewModel, selectedPl),
                        { isZalroTixTooltipVisible = false },
                        Modifier
                            .statusBarsPadding()
                            .fillMaxWidth()
                    )
                }

                if (state.scene is MapScene.Catalog) {
                    val paymentInfoVo = (state.scene as MapScene.Catalog).paymentInfoVo
                    // Runs again when the payment info changes. If the Catalog scene then has no
                    // payment info, the shared value is reset to 0.
                    LaunchedEffect(paymentInfoVo?.paymentInfo) {
                        if ((state.scene as? MapScene.Catalog)?.paymentInfoVo == null) {
                            currentZoom.intValue = 0
                        }
                    }
                    // The dim level follows accuracy, the fraction of the drag toward the top
                    // anchor.
                    DimmedSection(accuracy, Modifier)
                    // The remembered lambda stores the height ProductSection reports into
                    // currentZoom, the same value GoogleMapScreen reads.
                    ProductSection(
                        bottomContentSize.height,
                        state.scene as MapScene.Catalog,
                        scaffoldState,
                        currentZoom,
                        remember { { height: Int -> currentZoom.intValue = height } },
                        ProductClickReference(callViewModel),
                        ProductInfoClickReference(callViewModel),
                        Modifier
                            .fillMaxSize()
                            .drawWithContent {
                                // While the transition into Catalog is still running, the products
                                // are composed and measured but not drawn; they appear once the
                                // settled state is Catalog.
                                if (viewTransitionState.currentState is MapScene.Catalog) {
                                    drawContent()
                                }
                            }
                    )
                }

                val scene = state.scene
                if (scene !is MapScene.Catalog && scene !is MapScene.None &&
                    scene !is MapScene.CatalogFail && scene !is MapScene.SearchExpanded
                ) {
                    // Centred in the space between the 56dp top bar and the bottom content, so the
                    // marker sits over the map area that stays visible.
                    CenterMarkerImage(
                        state.scene,
                        Modifier
                            .align(Alignment.Center)
                            .statusBarsPadding()
                            .padding(top = 56.dp, bottom = pxToDp(bottomContentSize.height))
                    )
                }

                // In Catalog the button follows the live sheet height as it is dragged; otherwise
                // it follows the measured bottom content. Both add a 16dp gap.
                val currentLocationBottomPadding = if (state.scene is MapScene.Catalog) {
                    pxToDp(scaffoldState.sheetHeight.value) + 16.dp
                } else {
                    pxToDp(bottomContentSize.height) + 16.dp
                }
                CurrentLocationImage(
                    sceneState,
                    cameraPositionState,
                    CameraMoveToCurrentLocation(callViewModel, state, cameraPositionState, offsetX),
                    Modifier
                        .padding(end = 12.dp, bottom = currentLocationBottomPadding)
                        .align(Alignment.BottomEnd)
                )

                CallExpandedTopAppBarSection(
                    state.scene,
                    SearchExpandedBackAction(state, callViewModel),
                    Modifier
                        .align(Alignment.TopCenter)
                        .fillMaxWidth()
                )

                bottomContent(
                    Modifier
                        .statusBarsPadding()
                        .padding(top = 56.dp)
                        .fillMaxWidth()
                        .graphicsLayer {
                            // Read inside the layer block, so dragging only redraws the layer and
                            // does not recompose. Example: a height of 600px with accuracy 0.5
                            // slides the content down 300px.
                            translationY = if (state.scene is MapScene.Catalog) {
                                bottomContentSize.height * accuracy.value
                            } else {
                                0f
                            }
                        }
                        .align(Alignment.BottomCenter)
                )

                // Catalog pulls the message down by 12, cancelling the 12dp gap added below.
                val messageBottomOffset by remember(bottomContentSize) {
                    derivedStateOf {
                        if (sceneState.value is MapScene.Catalog) 12 else 0
                    }
                }
                // Example: a bottom height of 200dp in pixels gives 200 + 12 - 0 = 212dp outside
                // Catalog and 200dp inside it; results below zero are clamped to 0.
                val messageBottomPadding =
                    max(context.pxToDp(bottomContentSize.height.toInt()) + 12 - messageBottomOffset, 0).dp
                CallAboveBottomContentMessageSection(
                    state.scene,
                    Modifier
                        .padding(start = 12.dp, end = 12.dp, bottom = messageBottomPadding)
                        .align(Alignment.BottomCenter),
                    RefreshToastDismissAction(callViewModel)
                )
            }
        },
        Modifier.fillMaxSize()
    )
}

/**
 * Reports each camera start and stop through the callbacks, and moves the camera for the current
 * scene. Each scene's move runs when that scene's branch enters composition and again when its
 * keys change.
 */
@Composable
private fun CameraMoveEffect(
    state: MapScene,
    selectedPl: State<PredefinedLocation?>,
    cameraPositionState: CameraPositionState,
    bottomContentHeight: Float,
    scaffoldState: BottomSheetState,
    onCameraMoveStart: (CameraPositionState) -> Unit,
    onCameraIdle: (CameraPositionState) -> Unit
) {
    // The same 20% screen-width offset in pixels, used as padding when fitting the pick-up and
    // drop-off places.
    val offsetX = dpToPx(LocalConfiguration.current.screenWidthDp.dp * 0.2f).toInt()

    // distinctUntilChanged reports each change of isMoving only once. The first collector acts
    // only on true, the second only on false, and because snapshotFlow emits the starting value,
    // onCameraIdle also fires once when the effect starts with the camera still.
    LaunchedEffect(key1 = cameraPositionState) {
        snapshotFlow {
            cameraPositionState.isMoving
        }
            .distinctUntilChanged()
            .collect { isMoving ->
                if (isMoving) {
                    onCameraMoveStart.invoke(cameraPositionState)
                }
            }
    }
    LaunchedEffect(key1 = cameraPositionState) {
        snapshotFlow {
            cameraPositionState.isMoving
        }
            .distinctUntilChanged()
            .collect { isMoving ->
                if (!isMoving) {
                    onCameraIdle.invoke(cameraPositionState)
                }
            }
    }
    // Evaluated on each recomposition; when the scene type changes, the old branch's effects are
    // cancelled and the new branch's effects start.
    when (state) {
        is MapScene.Catalog -> {
            // Keyed on Unit, so it runs once each time the Catalog branch enters composition:
            // after 400 ms it fits pick-up and drop-off using offsetX.
            LaunchedEffect(key1 = Unit) {
                delay(400)
                cameraPositionState.animateCameraWithBounds(
                    state.pickUpPlace,
                    state.dropOffPlace,
                    offsetX
                )
            }
        }

        is MapScene.PL -> {
            // Restarts when the selection holder or the bottom height changes, and pans to every
            // selection emitted. A null selection falls back to the scene's selectedPL; if both
            // are null, nothing moves. newLatLng leaves the zoom unchanged.
            LaunchedEffect(key1 = selectedPl, key2 = bottomContentHeight) {
                snapshotFlow {
                    selectedPl.value
                }.collect {
                    val selectedPLValue = it ?: state.selectedPL
                    if (selectedPLValue != null) {
                        cameraPositionState.animate(
                            CameraUpdateFactory.newLatLng(
                                LatLng(
                                    selectedPLValue.latitude,
                                    selectedPLValue.longitude
                                )
                            )
                        )
                    }
                }
            }
        }

        is MapScene.Search -> {
            // Jumps without animation to the pick-up at the default zoom, and is skipped when
            // there is no pick-up place.
            LaunchedEffect(key1 = bottomContentHeight) {
                if (state.pickUpPlace != null) {
                    val center = CameraUpdateFactory.newLatLngZoom(
                        state.pickUpPlace.toLatLng(),
                        state.defaultZoomLevel
                    )
                    cameraPositionState.move(center)
                }
            }
        }

        is MapScene.AdjustPlace -> {
            // Animates to the pick-up at the default zoom, again on each bottom-height change.
            LaunchedEffect(key1 = bottomContentHeight) {
                val center = CameraUpdateFactory.newLatLngZoom(
                    state.pickUpPlace.toLatLng(),
                    state.defaultZoomLevel
                )
                cameraPositionState.animate(center)
            }
        }

        is MapScene.Panning -> {
            // Skipped when panningStart is LocationTarget2.None or has no LatLng. The zoom is the
            // current-location zoom if one is set, otherwise the default zoom.
            LaunchedEffect(key1 = bottomContentHeight) {
                val panningLatlng =
                    state.panningStart?.toLatLng()
                if (state.panningStart !is LocationTarget2.None &&
                    panningLatlng != null
                ) {
                    val current = state.currentLocationZoomLevel
                    val center = CameraUpdateFactory.newLatLngZoom(
                        panningLatlng,
                        current ?: state.defaultZoomLevel
                    )
                    cameraPositionState.animate(center)
                }
            }
        }

        is MapScene.CatalogFail -> {
            // Unlike Catalog, this fits both places at once with no delay, and fits them again
            // when the bottom height changes.
            LaunchedEffect(key1 = bottomContentHeight) {
                cameraPositionState.animateCameraWithBounds(
                    state.pickUpPlace,
                    state.dropOffPlace,
                    offsetX
                )
            }
        }

        else -> Unit
    }
}
