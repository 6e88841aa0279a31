/*
 * Builds the parking home screen in Compose around two view models taken from Koin's root scope:
 * one holds the home, filter, sheet and deep-link state, the other the map. ParkingHomeContent
 * collects their state flows, sizes the bottom sheets and sends each user tap to view-model calls.
 * HomeEventHandler consumes the home view model's one-off events and turns them into navigation,
 * dialogs, keyword searches and map commands. It also binds the map and the activity lifecycle
 * back to both view models. Both composables get the same two instances, so a change made through
 * one shows up in the other through the collected flows.
 */
package parking.home.ui

import android.app.Activity
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.design.typography.TDesignTheme
import app.design.typography.page_dim_bg
import app.destination.Destination
import app.lorbeto.DeviceHelper
import app.map.binding.MapStateBinder
import app.map.marker2.MapEvent
import app.map.marker2.ParkingMapDest
import app.kakaomap3.MapStateHolder
import app.lorbeto.toKatec
import app.lorbeto.toWgs84
import api.response.poi.SearchItem
import kotlinx.coroutines.delay
import app.navi.text.showMoveToNaviDialog
import app.concurrency.moveNaviApp
import app.parking.analytics.ParkingAnalyticsLogger
import app.parking.ui.ObreZa2
import app.parking.ui.RedZoneState
import app.parking.ui.SheetType
import app.resources7.NaviVerticalStringIds
import app.runtime.AppRuntime
import com.brisavik.navi.vertical.common.dialog.VerticalDialog
import com.brisavik.navi.vertical.common.dialog.VerticalErrorDialog
import com.brisavik.navi.vertical.parking.presentation.base.ParkingBaseViewModel
import event.EventObserver
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.time.ZonedDateTime
import nav.destination.NavDestination
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import parking.ui.common.LoadingWaitOneMinute
import parking.launcher.ParkingNavigator
import ui.dialog.DialogUtil
import ui.dialog.LockScreen
import ui.dialog.getStatusBarHeight
import ui.dialog.toDp
import ui.dialog.toPx

/**
 * Entry composable: the three nullable arguments reach the home view model only as Koin
 * parameters, and onEvent receives the base view model's common events while the activity is not
 * finishing.
 */
@Composable
fun ParkingHomeScreen(
    destination: Destination? = null,
    navDestination: NavDestination? = null,
    dest2: String? = null,
    onEvent: ((ParkingBaseViewModel.UiEvent) -> Unit)? = null,
) {
    // The parameters are passed in the order destination, navDestination, dest2, and both view
    // models are resolved against the root scope rather than a screen-level scope.
    val homeViewModel: ParkingDeepLinkViewModel = koinViewModel(
        scope = AppRuntime.koinInstance.scopeRegistry.rootScope,
        parameters = { parametersOf(destination, navDestination, dest2) }
    )
    val mapViewModel: ParkingMapViewModel = koinViewModel(
        scope = AppRuntime.koinInstance.scopeRegistry.rootScope
    )

    LockScreen(1)
    // Emits no UI of its own; it only installs effects that listen to the view models and the
    // lifecycle.
    HomeEventHandler(
        homeViewModel = homeViewModel,
        mapViewModel = mapViewModel,
        onEvent = onEvent
    )
    ParkingHomeContent(
        homeViewModel = homeViewModel,
        mapViewModel = mapViewModel
    )
}

/**
 * Collects every state it draws from the two view models, derives the sheet heights in dp and px,
 * and wires each callback of ParkingHomeContentScreen to view-model calls, mostly closing the red
 * zone afterwards.
 */
@Composable
fun ParkingHomeContent(
    homeViewModel: ParkingDeepLinkViewModel,
    mapViewModel: ParkingMapViewModel
) {
    val homeUiState by homeViewModel.uiState.collectAsState()
    val filterState by homeViewModel.filterState.collectAsState()
    val mapUiState by mapViewModel.mapUiState.collectAsState()
    val seasonBtnState by homeViewModel.seasonBtnState.collectAsState()
    val seasonBillsBtnState by homeViewModel.seasonBillsBtnState.collectAsState()
    val coroutineScope = rememberCoroutineScope()
    val activity = LocalContext.current as Activity

    val bottomSheetMaxHeight = 150.dp
    val bottomSheetMinHeight = 245.dp
    // The peek height grows with the user's font scale; for example, at fontScale 1.3 it is 220 ×
    // 1.3 = 286dp.
    val bottomSheetMinPeekHeight = 220.dp * LocalConfiguration.current.fontScale
    val bottomBarPadding = 50.dp

    // The dim overlay's detent in pixels is taken from bottomBarPadding, so at 3x density it is
    // 150px.
    val bottomSheetMinPeekHeightPx = bottomBarPadding.toPx()
    // Read directly from the window during composition, so it is 0 until the decor view has been
    // laid out.
    val decorViewHeight = activity.window.decorView.height

    // ── 카드 높이 변경 감지용 State ──────────────────────────
    var priceCardSize by remember {
        // Until onSizeChanged reports the real card size, the card is assumed to be as tall as the
        // decor view; only the height is read afterwards.
        mutableStateOf(IntSize(0, decorViewHeight))
    }
    // The expanded price sheet leaves room for the 50dp bottom bar; for example, a card measured
    // at 2400px on a 3x screen is 800dp, giving 750dp, or 2250px.
    val priceCardMaxHeight = priceCardSize.height.toDp() - bottomBarPadding
    val priceCardMaxHeightPx = priceCardMaxHeight.toPx()

    // 150dp in px, used only as map padding when the sheet type is Hidden2; at 3x density that is
    // 450px.
    val bottomSheetHeightPx = bottomSheetMaxHeight.toPx().toInt()

    val statusBarHeight = activity.getStatusBarHeight().toDp()

    // Shows the floating red-zone button only when the current-location button is visible, the
    // detail sheet is shown and no ticket suggestion is active. Because it is derived state, it
    // recomputes only when one of the three read states changes.
    val isNeedShowRedZone by remember {
        derivedStateOf {
            mapUiState.showCurrentBtn
                    && homeUiState.sheetType == SheetType.SheetDetail
                    && homeUiState.ticketSuggest is RedZoneState.None
        }
    }

    // Restarts whenever the sheet type or the screen height changes, for example on rotation;
    // restarting cancels any child launches still running from the previous run.
    LaunchedEffect(
        key1 = homeUiState.sheetType, key2 = LocalConfiguration.current.screenHeightDp.dp
    ) {

        // In each branch, the sheet hide and the tab switch run in separate child coroutines, so a
        // suspending hide animation does not delay the tab switch.
        when (homeUiState.sheetType) {
            // The detail sheet hides the my-parking sheet and selects the ETA tab.
            SheetType.SheetDetail -> {
                launch {
                    homeViewModel.sheetStateMyParking.bottomSheetState.hide()
                }
                launch {
                    homeViewModel.switchEtaTab()
                }
            }

            // The list sheet hides the same my-parking sheet but selects the rate tab.
            SheetType.SheetList -> {
                launch {
                    homeViewModel.sheetStateMyParking.bottomSheetState.hide()
                }
                launch {
                    homeViewModel.switchRateTab()
                }
            }

            // Hidden closes the price sheet instead and returns to the rate tab.
            SheetType.Hidden -> {
                launch {
                    homeViewModel.sheetStatePriceItem.bottomSheetState.hide()
                }
                launch {
                    homeViewModel.switchRateTab()
                }
            }

            // Hidden2 hides no sheet; it passes bottomSheetHeightPx as the second padding value
            // and zero for the others.
            SheetType.Hidden2 -> {
                mapViewModel.setMapPadding(
                    0, bottomSheetHeightPx, 0, 0
                )
            }

            else -> Unit
        }

        //최초 진입후 지도 카메라 이동
        val isInitialize = !homeViewModel.initialize
        // True when the camera state's inValidRect() check fails.
        val hasOutOfRange: Boolean = !(mapViewModel.mapCameraState.value.inValidRect())
        val hasMoved = mapViewModel.mapUiState.value.mapEvent == MapEvent.MapEventMoved
        // Re-centres the camera on its own position, with animation, only when the view model's
        // initialize flag is false, the camera fails the range check and no MapEventMoved has been
        // recorded. This check runs after the sheet branch on every restart of the effect.
        if (isInitialize && hasOutOfRange && !hasMoved) {
            mapViewModel.moveCamera(
                mapViewModel.mapCameraState.value.pos,
                isAnimate = true
            )
        }
    }


    // Layers the dim behind the sheet content, with the two progress indicators drawn last, on
    // top.
    Box(modifier = Modifier.fillMaxSize()) {

        // Drawn first so it stays beneath the sheets; its alpha follows the price sheet's offset.
        HomeBackgroundDim(
            homeViewModel = homeViewModel,
            bottomSheetMinPeekHeightPx = bottomSheetMinPeekHeightPx,
            priceCardMaxHeightPx = priceCardMaxHeightPx,
        )

        // The content gets the 245dp minimum content height, the measured expanded height and the
        // font-scaled peek height; onSizeChanged feeds priceCardSize, which recomputes
        // priceCardMaxHeight.
        ParkingHomeContentScreen(
            topBarHeight = statusBarHeight,
            contentHeight = bottomSheetMinHeight,
            bottomSheetExpandedHeight = priceCardMaxHeight,
            bottomSheetPeekHeight = bottomSheetMinPeekHeight,
            isBottomFloatingVisible = isNeedShowRedZone,
            uiState = homeUiState,
            filterState = filterState,
            seasonBtnState = seasonBtnState,
            seasonBillsBtnState = seasonBillsBtnState,
            sheetStatePriceItem = homeViewModel.sheetStatePriceItem,
            sheetStateMyParking = homeViewModel.sheetStateMyParking,
            onSizeChanged = remember { { size: IntSize -> priceCardSize = size } },
            onClickBack = {
                ParkingAnalyticsLogger.sendEventNavigationBack()
                homeViewModel.handleBackPressed()
            },

            onClickSearch = {
                homeViewModel.updateDetailOptionFilterState(false)
                homeViewModel.updateUiEvent(ParkingDeepLinkViewModel.ParkingEvent.GoParkingSearch)
                homeViewModel.closeRedZone()
            },
            onClickParkingPass = {
                homeViewModel.updateDetailOptionFilterState(false)
                ParkingAnalyticsLogger.sendEventParkingPassButton()
                mapViewModel.awaitFocusMarker()
                homeViewModel.clickMyParking()
                homeViewModel.showParkingPassError(isShow = false)
                homeViewModel.closeRedZone()
            },
            onToggleTypeFilter = {
                ParkingAnalyticsLogger.sendEventSelectTypeFilter(it)
                homeViewModel.updateTypeFilter(it)
                homeViewModel.closeRedZone()
            },
            onToggleOptionFilter = { selectType ->
                // 선택되지 않은 옵션이 새로 선택될 때만 이벤트 전송
                var isNewlySelected = false
                val list = homeViewModel.filterState.value.filter.optionList.map {
                    // Only the option whose type matches selectType is toggled; every other option
                    // passes through unchanged.
                    var changed = it
                    if (selectType == it.type) {
                        if (!it.isSelected) {
                            isNewlySelected = true
                        }
                        // copy keeps the item's other fields; for example, with {A:off, B:on},
                        // toggling A gives {A:on, B:on} and sets isNewlySelected.
                        changed = it.copy(isSelected = !it.isSelected)
                    }
                    changed
                }
                if (isNewlySelected) {
                    // Reads the filter before updateFilterState runs, so the event reports the
                    // previous selection together with the newly picked type.
                    ParkingAnalyticsLogger.sendEventSelectOptionFilter(
                        currentFilter = homeViewModel.filterState.value.filter,
                        selectedOptionType = selectType
                    )
                }
                homeViewModel.updateFilterState(
                    optionList = list,
                    isUpdateUI = true
                )
                homeViewModel.closeRedZone()
            },
            onClickDateFilter = {
                ParkingAnalyticsLogger.sendEventSelectDateFilter(currentFilter = homeViewModel.filterState.value.filter)
                homeViewModel.updateUiEvent(
                    ParkingDeepLinkViewModel.ParkingEvent.ShowDatePicker(
                        filterState.filter.date ?: ZonedDateTime.now()
                    )
                )
            },
            onClickDetailFilter = { isDetail ->
                if (isDetail) {
                    // Analytics are sent only when the detail filter opens; closing it still
                    // updates the state and closes the red zone.
                    ParkingAnalyticsLogger.sendEventClickDetailFilter(currentFilter = homeViewModel.filterState.value.filter)
                }
                homeViewModel.updateDetailOptionFilterState(isDetail)
                homeViewModel.closeRedZone()
            },
            onClickPriceItem = { item ->
                homeViewModel.clickPriceItem(
                    product = item
                )
            },
            onClickNavigateToRouteScreen = homeViewModel::clickNavigateRouteScreen,
            onClickMyCarSheetClose = {
                homeViewModel.setSheetType(SheetType.SheetDetail)
            },
            onClickMyCarSheetParkingPass = {
                homeViewModel.clickMyParkingParkingPass()
            },
            onClickMyCarSheetCarInfo = {
                homeViewModel.clickMyParkingCarInfo()
            },
            onClickSeason = {
                homeViewModel.clickGarriVexBtn()
            },
            onClickSeasonPayment = {
                homeViewModel.clickGarriVexPaymentBtn()
            },
            onClickGps = {
                homeViewModel.updateDetailOptionFilterState(false)
                coroutineScope.launch {
                    // Runs in the composition's coroutine scope, so it is cancelled if this
                    // content leaves the composition before the move finishes.
                    homeViewModel.clickMoveToCurrentBtn(mapViewModel)
                }
            },
            onClickTicketSuggestBtn = {
                mapViewModel.clearAllMarker()
                mapViewModel.moveCamera(
                    mapViewModel.mapCameraState.value.pos,
                    zoomLevel = 15,
                )
                homeViewModel.clickTicketSuggestBtn()
            },
            onClickCloseRedZone = homeViewModel::closeRedZone,
            onClickProductRequest = homeViewModel::clickProductRequest,
            onClickSeasonItemWaiting = { detail, product ->
                if (AppRuntime.delegate.app.isNaviApp) {
                    // Joining the waiting list works only inside the navi app; elsewhere a dialog
                    // offers to move there, and its negative button does nothing.
                    homeViewModel.clickSeasonItemWaiting(detail, product)
                } else {
                    activity.showMoveToNaviDialog(
                        positiveListener = { activity.moveNaviApp() },
                        negativeListener = { }
                    )
                }
            },
            onClickVisitDiscount = {
                homeViewModel.clickPriceItem(
                    visitDiscount = it
                )
            },
            onClickPurchase = { product ->
                coroutineScope.launch {
                    // Launched in the same scope as the GPS action, with the activity passed along
                    // for whatever screen the purchase opens.
                    homeViewModel.clickSeasonProduct(activity, product)
                }
            },
            onClickAccessibility = { markerLocationIndex ->
                markerLocationIndex?.let {
                    // A null marker index does nothing; otherwise the lot is looked up and
                    // selected through the same SelectParkingLot event the handler uses to focus
                    // its marker.
                    val parkingCommonInfo = homeViewModel.getParkingLotInfo(it)
                    homeViewModel.updateUiEvent(ParkingDeepLinkViewModel.ParkingEvent.SelectParkingLot(parkingCommonInfo))
                    with(DeviceHelper) {
                        // Announces the selection for screen readers, using the lot's name
                        // followed by the fixed Korean phrase.
                        activity.announceDescription("${parkingCommonInfo?.name}주차장, 선택됨")
                    }
                }
            })
        // The LiveData starts as null, so the loading dialog is dismissed until the value is
        // exactly true.
        ParkingHomeProgress(showLoading = homeViewModel.progress.observeAsState().value == true)
        // Same rule for the one-minute waiting screen, which is composed only while its flag is
        // true.
        ParkingHomeProgressOneMinute(showLoading = homeViewModel.progressWaiteOneMinute.observeAsState().value == true)
    }
}

/**
 * Installs effects only: it forwards common events, handles the home view model's one-off events,
 * binds the map state to both view models, and ties the back button and lifecycle events to the
 * home view model.
 */
@Composable
fun HomeEventHandler(
    homeViewModel: ParkingDeepLinkViewModel,
    mapViewModel: ParkingMapViewModel,
    onEvent: ((ParkingBaseViewModel.UiEvent) -> Unit)? = null
) {
    // Keeps the State holder itself, so ParkingInfoCallback can read the latest UI state when the
    // search screen returns, long after this composition.
    val homeUiStateHolder = homeViewModel.uiState.collectAsState()
    val homeUiState by homeUiStateHolder
    val filterState by homeViewModel.filterState.collectAsState()
    // Seeded once from the first filter and refreshed from the current filter just before each
    // date picker opens.
    var selectedOption by remember { mutableStateOf<List<ObreZa2.Filter.ParkingOptionItem>>(filterState.filter.optionList) }
    // The host must be an AppCompatActivity; with any other activity, this cast throws
    // ClassCastException.
    val activity = LocalContext.current as AppCompatActivity

    val lifecycleOwner = LocalLifecycleOwner.current

    // DisposableEffect 안에서 생성되고 onDispose에서 정리됨
    var mapBinding: MapStateBinder? = null

    val coroutineScope = rememberCoroutineScope()

    // Registers once per entry into the composition; the observation is bound to lifecycleOwner,
    // and events are dropped while the activity is finishing.
    LaunchedEffect(Unit) {
        homeViewModel.commonUIEvent.observe(
            lifecycleOwner,
            EventObserver { event: ParkingBaseViewModel.UiEvent ->
                if (!activity.isFinishing) {
                    onEvent?.invoke(event)
                }
            }
        )
    }
    // launchIn(this) ties collection to this effect, so it stops when the handler leaves the
    // composition. Events are handled one at a time, and the slow cases launch into coroutineScope
    // so the collector is not blocked.
    LaunchedEffect(Unit) {
        homeViewModel.uiEventState.onEach { event ->
            when (event) {
                is ParkingDeepLinkViewModel.ParkingEvent.ShowDatePicker -> {
                    // Reads the current filter options through the delegated state at the moment
                    // the event arrives.
                    selectedOption = filterState.filter.optionList
                    homeViewModel.showDatePicker(activity, event.date, selectedOption)
                }

                is ParkingDeepLinkViewModel.ParkingEvent.SelectParkingLot -> {
                    coroutineScope.launch {
                        // The camera moves to the focused marker only while the detail sheet is
                        // shown; otherwise the marker is focused without a camera move.
                        mapViewModel.awaitFocusMarker(event.parkingLotInfo, moveCamera = homeUiState.sheetType == SheetType.SheetDetail)
                    }
                }

                is ParkingDeepLinkViewModel.ParkingEvent.OnResume -> homeViewModel.refresh()

                // A price item on the lot's sheet opens the lot's place detail.
                is ParkingDeepLinkViewModel.ParkingEvent.MovePoiDetailPage -> ParkingNavigator.goToPoiDetailPage(
                    activity, event.parkingLotId, event.packageId, event.isFromDeeplink, event.ref
                )

                // The season button opens the user's season tickets, the bills button the first bill due.
                is ParkingDeepLinkViewModel.ParkingEvent.MoveGarriVexManagePage -> ParkingNavigator.goToGarriVexManagePage(activity)

                is ParkingDeepLinkViewModel.ParkingEvent.MoveGarriVexBillsPage ->
                    ParkingNavigator.goToGarriVexBillsPage(activity, event.token, event.ref)

                // Pages a deep link or the lot's sheet names (handleDeepLink, the season products).
                is ParkingDeepLinkViewModel.ParkingEvent.MoveProductDetailPage ->
                    ParkingNavigator.goToProductDetailPage(activity, event.packageId, event.productCode, event.ref)

                is ParkingDeepLinkViewModel.ParkingEvent.MoveGarriVexWaitingListPage ->
                    ParkingNavigator.goToGarriVexWaitingListPage(activity, event.ref)

                is ParkingDeepLinkViewModel.ParkingEvent.MoveRegisterPassPage ->
                    ParkingNavigator.goToPassRegisterPageFromHome(activity, ref = event.ref)

                // The lot detail sheet's route button: the host's route to the lot.
                is ParkingDeepLinkViewModel.ParkingEvent.MoveToRouteScreen ->
                    ParkingNavigator.goToRouteScreen(activity, event.poiId, event.katec, event.name, event.address)

                // The my-parking sheet's pass button on a car holding a pass: its management, or its payment to change.
                is ParkingDeepLinkViewModel.ParkingEvent.MoveRegisterPassPageForManage ->
                    ParkingNavigator.goToPassRegisterPageForManage(activity, event.passUserInfo, event.ref)

                is ParkingDeepLinkViewModel.ParkingEvent.MoveRegisterPassPageForPaymentWarning ->
                    ParkingNavigator.goToPassRegisterPageForPaymentWarning(activity, event.passUserInfo, event.isFromDeeplink, event.ref)

                // The my-parking sheet's car row, with a car: the host's car selection, the picked car kept.
                is ParkingDeepLinkViewModel.ParkingEvent.ShowCarSelectDialog -> coroutineScope.launch {
                    // The event is logged before the host's car picker opens; SelectCarCallback
                    // gets the view model, scope, activity and event to handle the picked car.
                    ParkingAnalyticsLogger.sendEventSelectedCar()
                    AppRuntime.delegate.carInfo.showCarSelectPopup(
                        activity, "PARKING", false, true, "PARKING",
                        result = SelectCarCallback(homeViewModel, coroutineScope, activity, event),
                    )
                }

                // The my-parking sheet's car row, with no car: the host's car registration.
                is ParkingDeepLinkViewModel.ParkingEvent.ShowCarAddScreen -> {
                    // Logged before the host's car registration screen opens; both string
                    // arguments are the same "PARKING" tag used for the car picker.
                    ParkingAnalyticsLogger.sendEventClickAddCar()
                    AppRuntime.delegate.carInfo.showCarAddScreen(activity, "PARKING", "PARKING")
                }

                is ParkingDeepLinkViewModel.ParkingEvent.GoParkingSearch -> {
                    // The search result comes back through ParkingInfoCallback, which receives the
                    // state holder rather than a snapshot of the state.
                    AppRuntime.delegate.screen.showVerticalSearchScreen(
                        activity,
                        SearchItem.Parking,
                        ParkingInfoCallback(homeViewModel, coroutineScope, homeUiStateHolder),
                    )
                }

                is ParkingDeepLinkViewModel.ParkingEvent.UpdateParkingLotMarkers -> {
                    // An empty list clears the markers, and no lot is selected.
                    if (event.parkingLotInfos.isNotEmpty()) {
                        // The markers are drawn first, then the lot named by the event is
                        // selected, or its not-found error is raised, against those markers.
                        mapViewModel.onUiEvent(event)
                        homeViewModel.selectParkingLotIfNeeded(event.parkingLotId, event.parkingLotNotFoundErrorRes)
                    } else {
                        // An empty list only clears the markers; selectParkingLotIfNeeded is not
                        // called.
                        mapViewModel.clearMarkers()
                    }
                }

                is ParkingDeepLinkViewModel.ParkingEvent.KeywordSearch -> {
                    // The home's first search (while initialize is set, outside the navi app) is
                    // around the device; others are around the event's point or the map's center.
                    val deviceBasedSearch = !AppRuntime.delegate.app.isNaviApp && homeViewModel.initialize
                    coroutineScope.launch {
                        // The current selection is cleared before the search so a stale lot stays
                        // unselected while the search runs.
                        homeViewModel.unSelectParkingLot()
                        val location = AppRuntime.delegate.location
                        // Picks the search point in this order: the event's own KATEC point;
                        // otherwise the device's GPS point for a device-based search; otherwise
                        // the map camera's centre.
                        val katec = event.katec
                            ?: if (deviceBasedSearch) location.currentGpsPoint().toKatec()
                            else mapViewModel.mapCameraState.value.pos.toKatec()
                        // The point is converted to WGS84 because the reverse geocode below takes
                        // latitude and longitude.
                        val centerPos = katec.toWgs84()
                        val currentAddress = location.getLocation(centerPos.latitude, centerPos.longitude)?.address?.name
                        // A null keyword shows the place's address; an empty one keeps the last search's.
                        val keyword = event.keyword?.ifEmpty { homeViewModel.searchState.value.searchKeyword ?: "" }
                        // With a null keyword, the keyword stays null and the display shows the
                        // reverse-geocoded address; with an empty keyword, both fall back to the
                        // last search, or to an empty string if there is none.
                        val displayKeyword =
                            event.keyword?.ifEmpty { homeViewModel.searchState.value.displayKeyword ?: "" } ?: currentAddress
                        // A device-based search sets autoSearch to false; all other searches set
                        // it to true.
                        homeViewModel.updateSearchState(
                            keyword = keyword,
                            displayKeyword = displayKeyword,
                            areaKatec = katec,
                            useDefaultArea = true,
                            autoSearch = !deviceBasedSearch,
                        )
                        // Loads lots around centerPos with the value 1000 and the camera state,
                        // with no error popup; the event's parkingLotId, if any, becomes the first
                        // lot selected.
                        homeViewModel.awaitUpdateParkingLotInfo(
                            dest = ParkingMapDest.fromMap(mapViewModel.mapCameraState.value, centerPos, 1000),
                            requiredShowErrorPopup = false,
                            selectFirstParkingLotId = event.parkingLotId,
                        )
                        // Only after a device-based search, it waits 100ms and then hides the
                        // shared map's background loading, if a shared proxy exists.
                        if (deviceBasedSearch) {
                            delay(100)
                            MapStateHolder.sharedProxy?.setBgLoadingVisible(false)
                        }
                    }
                }

                else -> mapViewModel.onUiEvent(event)
            }
        }.launchIn(this)
    }
    // 뒤로가기 버튼 콜백
    val backCallback = object : OnBackPressedCallback(true) {
        // Enabled from creation; whether back leaves the screen or only closes a sheet is decided
        // by handleBackPressed.
        override fun handleOnBackPressed() {
            homeViewModel.handleBackPressed()
        }
    }

    // Keyed on Unit, so the map binding and lifecycle observer are created once per entry into the
    // composition, and onDispose undoes all three registrations.
    DisposableEffect(Unit) {
        // Connects the map to the map view model's UI state and camera events; the callbacks write
        // camera state and padding back, and route marker taps, map taps and camera-move ends to
        // the home view model.
        mapBinding = MapStateBinder(
            lifecycle = lifecycleOwner.lifecycle,
            mapUiState = mapViewModel.mapUiState,
            mapCameraEvent = mapViewModel.mapCameraEvent,
            onMapReady = { },
            updateMapCameraState = { state -> mapViewModel.updateMapCameraState(state) },
            updateMapCameraPadding = { padding -> mapViewModel.updateMapCameraPadding(padding) },
            onClickMarker = { marker ->
                homeViewModel.setMarkerClick(true, marker)
            },
            onMapClick = {
                homeViewModel.clickMovePreviousBtn()
            },
            onMapCameraMoveStarted = { gesture ->
                // Only gesture-driven moves close the red zone. Programmatic camera moves leave it
                // as it is.
                if (gesture != null) {
                    homeViewModel.closeRedZone()
                }
            },
            onMapCameraMoveEnd = {
                homeViewModel.updateMapChangedCenterPoint(mapViewModel.mapCameraState.value.pos)
            },
        )
        // The back callback is added on resume and removed on pause, so it intercepts back only
        // while the screen is resumed; start, resume, pause and stop are all forwarded to the view
        // model.
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    //뒤로가기 버튼 콜백 등록
                    activity.onBackPressedDispatcher.addCallback(backCallback)
                    homeViewModel.setLifecycleEvent(event)
                }

                Lifecycle.Event.ON_PAUSE -> {
                    //뒤로가기 버튼 콜백 제거
                    backCallback.remove()
                    homeViewModel.setLifecycleEvent(event)
                }

                Lifecycle.Event.ON_START, Lifecycle.Event.ON_STOP -> {
                    homeViewModel.setLifecycleEvent(event)
                }

                else -> Unit
            }
        }
        // A lifecycle that is already started or resumed replays the matching ON_START and
        // ON_RESUME to a newly added observer, so the back callback is registered straight away.
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            // Releases the binding created above, so the map stops reporting to view models that
            // may outlive this composition.
            mapBinding?.release()
            lifecycleOwner.lifecycle.removeObserver(observer)
            backCallback.remove()
        }
    }
}

// 점진적 dim 오버레이 컴포넌트
@Composable
fun HomeBackgroundDim(
    homeViewModel: ParkingDeepLinkViewModel,
    bottomSheetMinPeekHeightPx: Float,
    priceCardMaxHeightPx: Float,
) {
    // derivedStateOf로 dim 알파 값 계산
    val dimAlpha by remember(bottomSheetMinPeekHeightPx, priceCardMaxHeightPx) {
        // Recomputed only when the sheet offset or the two keyed pixel values change.
        derivedStateOf {
            val offset = homeViewModel.sheetStatePriceItem.bottomSheetState.offset.value
            when {
                // A sheet at offset 0 or above the top gives no dim at all.
                offset <= 0f -> 0f
                else -> {
                    // The distance dragged below the detent is clamped at 0, so offsets above the
                    // detent give full dim.
                    var dragFromDetent = offset - bottomSheetMinPeekHeightPx
                    if (dragFromDetent < 0f) {
                        dragFromDetent = 0f
                    }
                    val dimRange = priceCardMaxHeightPx * 0.5f
                    if (dragFromDetent > dimRange) {
                        0f
                    } else {
                        // For example, with a detent of 150px and a maximum of 2250px, the range
                        // is 1125: an offset of 712.5 gives a drag of 562.5 and an alpha of 0.5;
                        // an offset of 100 gives 1.0; an offset of 1500 passes the range and gives
                        // 0.
                        1f - (dragFromDetent / dimRange)
                    }
                }
            }
        }
    }

    // Full-screen layer whose colour keeps page_dim_bg's own alpha scaled by dimAlpha, so at 0 it
    // is fully transparent.
    Spacer(
        modifier = Modifier
            .fillMaxSize()
            .background(
                page_dim_bg.copy(
                    alpha = page_dim_bg.alpha * dimAlpha
                )
            )
    )
}

@Composable
@Preview(showBackground = true)
fun ParkingHomePreview() {
    // Renders only an empty theme.
    TDesignTheme {
    }
}


/**
 * Runs on every recomposition with the current flag, so the loading dialog is shown or dismissed
 * again each time.
 */
@Composable
fun ParkingHomeProgress(
    showLoading: Boolean,
) {
    val context = LocalContext.current as Activity
    if (showLoading) {
        with(DialogUtil) { context.showLoading() }
    } else {
        with(DialogUtil) { context.dismissLoading() }
    }
}

@Composable
fun ParkingHomeProgressOneMinute(
    showLoading: Boolean,
) {
    if (showLoading) {
        //1분 기다리는 화면
        LoadingWaitOneMinute()
    }
}


/**
 * Fail-styled error dialog: a confirm button appears only when positiveAction is given, and the
 * negative button follows negativeText and negativeAction. The activity must be an
 * AppCompatActivity.
 */
internal fun showDefaultError(
    activity: Activity,
    title: String?,
    message: String? = null,
    positiveAction: (() -> Unit)? = null,
    negativeText: String? = null,
    negativeAction: (() -> Unit)? = null,
    needToFinishLastDialog: Boolean = false
) {
    VerticalErrorDialog.show(
        activity = activity as AppCompatActivity,
        imageType = VerticalErrorDialog.ImageType.FAIL,
        titleText = title,
        messageText = message,
        negativeText = negativeText,
        negativeAction = negativeAction,
        positiveText = if (positiveAction != null) activity.getString(NaviVerticalStringIds.navi_vertical_confirm) else null,
        positiveAction = positiveAction,
        needToFinishLastDialog = needToFinishLastDialog
    )
}

/**
 * Success-styled popup that always shows a confirm button; action may be null.
 */
internal fun showDefaultPopup(
    activity: Activity,
    title: String,
    message: String? = null,
    action: (() -> Unit)? = null
) {
    VerticalDialog.show(
        activity = activity as AppCompatActivity,
        imageType = VerticalDialog.ImageType.SUCCESS,
        titleText = title,
        messageText = message,
        positiveText = activity.getString(NaviVerticalStringIds.navi_vertical_confirm),
        positiveAction = action,
    )
}

/** The home's map requests: markers, focus, camera and the map's switches. */
private fun ParkingMapViewModel.onUiEvent(event: ParkingDeepLinkViewModel.ParkingEvent) {
    // Any event type without its own branch is ignored here, so a new map event needs an explicit
    // branch to take effect.
    when (event) {
        is ParkingDeepLinkViewModel.ParkingEvent.UpdateParkingLotMarkers ->
            updateParkingLotMarkers(event.parkingLotInfos, event.filter, event.parkingLotId, event.moveToCameraFit)
        is ParkingDeepLinkViewModel.ParkingEvent.AwaitFocusMarker -> awaitFocusMarker(event.parkingLotInfo, event.moveCamera)
        is ParkingDeepLinkViewModel.ParkingEvent.SetMapZoomingEnable -> updateZoomingEnable(event.enable)
        is ParkingDeepLinkViewModel.ParkingEvent.SetMapCurrentLocationVisible -> updateCurrentLocationVisible(event.visible)
        is ParkingDeepLinkViewModel.ParkingEvent.SetMapCenterMarker ->
            updateCenterMarker(event.centerPos, event.moveCamera, event.isAnimate)
        is ParkingDeepLinkViewModel.ParkingEvent.MoveCamera -> moveCamera(pos = event.pos, isAnimate = event.isAnimate)
        else -> Unit
    }
}
