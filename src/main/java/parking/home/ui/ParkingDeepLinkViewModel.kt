package parking.home.ui

import com.brisavik.navi.vertical.parking.presentation.base.ParkingBaseViewModel

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.mutableStateOf
import app.map6.MapLayerItem
import app.map.marker2.ParkingLotClickMarker
import app.map.marker2.ParkingLotLocalClickMarker
import app.map.marker2.ParkingLotLocalMarker
import app.map.marker2.ParkingLotMarker
import app.parkingticket.ParkingTicketPeriod
import app.resource.ResourceProvider
import app.resources7.NaviVerticalStringIds
import com.brisavik.navi.component.ui.view.DatePickerDialogFragment
import mapping.ui.toFilterUiState
import obreza.ObreZaCache
import org.koin.core.component.inject
import parking.pick.ParkingLogger
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import app.parking3.ParkingManager
import app.parking.ui.CarSelectionState
import app.popup.mapper.toUI
import com.brisavik.navi.component.ui.view.popup.FrontPopupUIData
import com.brisavik.navi.vertical.common.exception.VerticalApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import app.parking.ui.CollapsibleState
import app.parking.ui.ObreZa2
import app.parking.ui.ObreZaState
import app.parking.ui.ParkingDetailState
import app.parking.ui.ParkingHomeUiState
import app.parking.ui.ParkingLotState
import app.parking.ui.RedZoneState
import app.parking.ui.SheetMode
import app.parking.ui.SheetType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import java.time.ZonedDateTime
import parking7.ParkingLotInfo
import mapping.ui.toAfterEnteringModel
import parking.ParkingTicketAfterEnteringItem
import parking7.InOutLog
import parking7.ParkingLotDetail
import parking7.PassUserInfo
import parking7.GarriVexWaiting
import app.parking10.NearGarriVexItem
import app.destination.Destination
import nav.destination.NavDestination
import app.vertical.car.VerticalCarInfo
import geo.IntPoint
import geo.Wgs84Coordinate
import kotlinx.coroutines.flow.update
import app.garrivex.ParkingLotInfoSource
import app.garrivex.GarriVexBillsWithRetry
import app.garrivex.GarriVexUseCase
import app.garrivex.ParkingPassUsageHistoryUseCase
import app.garrivex.PassUserInfoUseCase
import app.lorbeto.toKatec
import app.map.marker2.ParkingMapDest
import app.parking.ui.ParkingSearchState
import app.result.Result2
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import app.resource.DateUtils.toDate
import androidx.compose.material.DrawerState
import androidx.compose.material.DrawerValue
import androidx.compose.material.SnackbarHostState
import app.ui.compose2.BottomSheetState
import app.ui.compose2.ScaffoldState
import app.ui.compose2.SheetValue

class ParkingDeepLinkViewModel(
    private val coreDataSource: Core2DataSource,
    private val imageDataSource: ImageDataSource,
    private val frontPopupStore: FrontPopupStore,
) : ParkingBaseViewModel() {

    /**
     * Runs before every property initializer below this block, including lifecycleEvent and the
     * overridden handlers, so initialize must not rely on their values yet.
     */
    init {
        initialize()
    }

    private fun initialize() {
        initialize(
            currentParkingLot = fetchParkingLotData(),
            fetchParkingResultData = fetchParkingResultDeepLinkData(),
            errorHandler = onError {
                true
            },
            useNavigationState = true,
            useEvent = true,
        )
    }

    /**
     * ON_ANY means "no lifecycle event reported yet", which never matches the ON_RESUME check in
     * fetchParkingLotData.
     */
    var lifecycleEvent = Lifecycle.Event.ON_ANY
        private set

    /**
     * True until the home's first refresh has applied the deep link, the car selection and the
     * default filter; the refresh clears it (InitializeLambda).
     */
    var initialize = true

    /**
     * Both sheets share one handler, which logs the new state and always returns true, so no sheet
     * state change is ever refused.
     */
    val ticketSheetConfirmStateChange: (SheetValue) -> Boolean = ::confirmStateChange

    val passSheetConfirmStateChange: (SheetValue) -> Boolean = ::confirmStateChange

    val afterEnteringErrorHandler: suspend (VerticalApiException) -> Boolean = { true }

    private fun fetchParkingLotData() = viewModelScope.launchHandledFlow {
        SuspendOnObservable(
            coreObservable = coreDataSource.getParkingLotObservable().distinctUntilChanged()
                .flatMapLatest { currentParkingTicketInfo ->
                    flowOf(currentParkingTicketInfo)
                },
            errorHandler = {
                true
            }
        ) {
            updateUiEvent(ParkingEvent.ShowCurrentParkingTicket(it))
            delay(1000L)
            // The one-second pause lets the ticket event land first; OnResume is re-sent only if
            // the last event from onLifecycleEvent was ON_RESUME.
            if (lifecycleEvent == Lifecycle.Event.ON_RESUME) {
                updateUiEvent(ParkingEvent.OnResume)
            }
        }.collect()
    }

    private fun fetchParkingResultDeepLinkData() =
        viewModelScope.launchHandledFlow {
            SuspendOnObservable(
                coreObservable = Core2ViewEvent.getParkingResultObservable()
                    .distinctUntilChanged()
                    .flatMapLatest { parkingResult ->
                        flowOf(parkingResult)
                    },
                errorHandler = {
                    true
                }
            ) { parkingResultData ->
                when (parkingResultData) {
                    is ParkingResult.Success -> {
                        updateUiEvent(ParkingEvent.ShowParkingResultDeepLink(parkingResultData.parkingResultEvent))
                    }

                    is ParkingResult.NetworkError -> {
                        updateUiEvent(ParkingEvent.ShowParkingResultDeepLinkNetworkError)
                    }

                    is ParkingResult.AlreadyVisited -> {
                        updateUiEvent(ParkingEvent.ShowParkingResultDeepLinkAlreadyVisited)
                    }

                    is ParkingResult.ParkingLotNotExists -> {
                        updateUiEvent(ParkingEvent.ShowParkingResultDeepLinkParkingLotNotExists)
                    }

                    is ParkingResult.UnknownError -> {
                        updateUiEvent(
                            ParkingEvent.ShowParkingResultDeepLinkUnknownError(
                                code = parkingResultData.code,
                                message = parkingResultData.message,
                                detail = parkingResultData.detail,
                            )
                        )
                    }
                }
            }.collect()
        }

    /**
     * NotFound and Internal become Result.Skipped directly; every other exception goes through
     * castAsSkipped.
     */
    fun <T> SuspendOnObservable<T>.onFetchUiError() = onUiError {
        when (exception) {
            is Core2ParkingLotException.NotFound,
            is Core2ParkingLotException.Internal,
                -> {
                Result.Skipped
            }

            else -> castAsSkipped()
        }
    }

    // Shows the after-entering ticket sheet when tickets are available, otherwise falls back to the pass.
    fun afterEnteringHandler(inOutLog: InOutLog): suspend (ParkingLotDetail) -> Unit = { parkingLotDetail ->
        val availableParkingTickets = parkingLotDetail.availableParkingTickets
        if (parkingLotDetail.afterEntering && availableParkingTickets.isNotEmpty()) {
            // The ticket sheet takes priority over the pass. If the lot is after-entering with
            // tickets but supports neither, nothing is shown.
            if (parkingLotDetail.support.ticket) {
                updateUiEvent(
                    ParkingEvent.ShowParkingTicketAfterEntering(
                        ParkingTicketAfterEnteringItem(
                            inOutLog.id,
                            null,
                            inOutLog.car.id,
                            inOutLog.parkingLot.id,
                            parkingLotDetail.price.pricePer1Hour,
                            availableParkingTickets.map { it.toAfterEnteringModel() },
                        )
                    )
                )
            } else if (parkingLotDetail.support.pass) {
                showParkingPass(inOutLog)
            }
        } else if (parkingLotDetail.support.pass) {
            showParkingPass(inOutLog)
        }
    }

    fun setLifecycleEvent(event: Lifecycle.Event) = viewModelScope.launch {
        // Stored before branching so the delayed check in fetchParkingLotData sees the latest
        // event, including ones handled by else.
        lifecycleEvent = event
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                // When initialize is set, OnResume is held back 100 ms; otherwise it is sent at
                // once.
                if (initialize) {
                    delay(100L)
                }
                updateUiEvent(ParkingEvent.OnResume)
            }

            Lifecycle.Event.ON_PAUSE -> {
                updateUiEvent(ParkingEvent.OnPause)
            }

            else -> Unit
        }
    }

    /**
     * The manager flag is set before the popup event is emitted, so it is raised whichever button
     * the user picks.
     */
    val frontPopup = onFrontPopup { frontPopup ->
        ParkingManager.noMoreFrontPopupUntilAppDestroyed = true
        updateUiEvent(
            ParkingEvent.ShowFrontPopup(
                frontPopupUI = frontPopup.toUI(),
                clickNoMoreOneDay = {
                    viewModelScope.launch(Dispatchers.IO) {
                        frontPopupStore.setFrontPopupNoMore(true)
                    }
                },
                clickPositive = {},
                clickNegative = {},
                clickClose = {},
            ),
        )
    }

    val navigation = onNavigation {
        val currentEvent = carSelectionState.value
        // NoCar and Empty both lead to car registration; any other state opens the selection
        // dialog with a no-op callback.
        val uiEvent = if (currentEvent is CarSelectionState.NoCar || currentEvent is CarSelectionState.Empty) {
            ParkingEvent.ShowCarAddScreen
        } else {
            ParkingEvent.ShowCarSelectDialog {
            }
        }
        updateUiEvent(uiEvent)
    }

    val event = onEvent {
        when (it) {
            is ParkingEvent.CancelBleScanner -> {
                Core2JustForBLEScanner.stopScan()
            }

            else -> {}
        }
    }

    // The home's state in parts; uiState joins them as StateCombiner does.
    internal val parkingLotInfoState = MutableStateFlow<ParkingLotState>(ParkingLotState.None)
    val parkingLotDetailState = MutableStateFlow<ParkingDetailState>(ParkingDetailState.None)
    private val searchFilterState = MutableStateFlow<ObreZaState>(ObreZaState.Empty)
    val carSelectionState = MutableStateFlow<CarSelectionState>(CarSelectionState.NoCar)
    internal val ticketSuggestState = MutableStateFlow<RedZoneState>(RedZoneState.None)
    private val sheetTypeState = MutableStateFlow(SheetType.SheetList)

    val uiState: StateFlow<ParkingHomeUiState> = combine(
        combine(parkingLotInfoState, parkingLotDetailState, searchFilterState, ::Triple),
        combine(carSelectionState, ticketSuggestState, sheetTypeState, ::Triple),
    ) { (lotInfo, lot, searchFilter), (car, ticketSuggest, sheetType) ->
        StateCombiner()(lotInfo, lot, searchFilter, car, ticketSuggest, sheetType)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, ParkingHomeUiState.none())

    /**
     * The search filter the lots are fetched with (the refresh keeps the one before as pastFilter).
     */
    internal val _filterState = MutableStateFlow<ObreZa2>(ObreZa2.None())
    val filterState: StateFlow<ObreZa2> = _filterState.asStateFlow()

    /** The member's parking passes, and how often the pass was used (the car row's pass state). */
    val fetchPassUserInfoUseCase: PassUserInfoUseCase by inject()
    private val parkingPassUsageHistoryUseCase: ParkingPassUsageHistoryUseCase by inject()

    /**
     * The member's cars into the car row (search card, my-parking sheet): none, "add car"; else the selected car with
     * its pass (ParkingPassCarMatcher; with [forceSelect] the my-parking sheet opens on it).
     */
    suspend fun fetchPassUserInfo(forceSelect: Boolean = true) {
        val cars = ParkingManager.getCarList().orEmpty()
        val selected = ParkingManager.getSelectedCar()
        if (cars.isEmpty() || selected == null) {
            carSelectionState.value = CarSelectionState.NoCar
            return
        }
        val passes = when (val result = fetchPassUserInfoUseCase()) {
            is Result2.Success -> result.result
            is Result2.Error -> emptyList()
        }
        ParkingPassCarMatcher(cars, this, forceSelect, selected)(passes)
    }

    /** How many times the member parked with the pass (0 when its history can't be had). */
    suspend fun fetchParkingCount(): Int = when (val result = parkingPassUsageHistoryUseCase()) {
        is Result2.Success -> result.result.count
        is Result2.Error -> 0
    }

    /**
     * What the home was opened for, through the home's own events: a page opens over the home, the pass deep links
     * open the my-parking sheet, a lot or a place becomes the home's first search. True when the deep link gave that
     * search (else the home searches around the device).
     */
    fun handleDeepLink(deepLink: Destination?): Boolean {
        val search = when (deepLink) {
            is Destination.ParkingLot -> ParkingEvent.KeywordSearch(null, null, deepLink.parkingLotId, false)
            is Destination.SearchByLocation -> {
                val katec = if (deepLink.destLat != null && deepLink.destLng != null) {
                    Wgs84Coordinate(deepLink.destLat, deepLink.destLng).toKatec()
                } else null
                ParkingEvent.KeywordSearch(deepLink.destName, katec, deepLink.parkingLotId, false)
            }
            else -> null
        }
        when (deepLink) {
            is Destination.PoiDetail ->
                updateUiEvent(ParkingEvent.MovePoiDetailPage(deepLink.placeId, deepLink.packageId, true, deepLink.ref))
            is Destination.ProductDetail ->
                updateUiEvent(ParkingEvent.MoveProductDetailPage(deepLink.packageId, deepLink.productCode, deepLink.ref))
            is Destination.GarriVexBill -> updateUiEvent(ParkingEvent.MoveGarriVexBillsPage(deepLink.token, deepLink.ref))
            is Destination.GarriVexWaitingList -> updateUiEvent(ParkingEvent.MoveGarriVexWaitingListPage(deepLink.ref))
            is Destination.ParkingPassRegister -> updateUiEvent(ParkingEvent.MoveRegisterPassPage(deepLink.ref))
            is Destination.ParkingPassInfo, is Destination.ParkingPassBottomSheet -> clickMyParking()
            else -> Unit
        }
        search?.let { firstSearch(it) }
        return search != null
    }

    /** A failed parking call's push opened the home with its message: shown once, as an error. */
    fun handlePushErrorMessage() {
        errorMessage?.let { showApiError(it) }
        errorMessage = null
    }

    /** The home's first search; initialize stays set until the screen has taken it (it searches around the device then). */
    private fun firstSearch(search: ParkingEvent.KeywordSearch) = viewModelScope.launch {
        _uiEventState.emit(search)
        initialize = false
    }

    /** The season-ticket button and the season bills button over the price sheet. */
    private val _seasonBtnState = MutableStateFlow<SheetMode>(SheetMode.None)
    val seasonBtnState: StateFlow<SheetMode> = _seasonBtnState.asStateFlow()
    private val _seasonBillsBtnState = MutableStateFlow<CollapsibleState>(CollapsibleState.None)
    val seasonBillsBtnState: StateFlow<CollapsibleState> = _seasonBillsBtnState.asStateFlow()

    fun setCameraMode(mode: SheetMode) {
        _seasonBtnState.value = mode
    }

    fun setMapMode(state: CollapsibleState) {
        _seasonBillsBtnState.value = state
    }

    /** How many season bills the bills button counts, and the token of the first one. */
    var requestCount = 0
    var parkingLotId: String? = null

    /** The member's season tickets (GarriVexLoader) and the season-ticket bills due (GarriVexBillsLoader). */
    val fetchParkingInfoUseCase: GarriVexUseCase by inject()
    val parkingPassUseCase: GarriVexBillsWithRetry by inject()

    /** The season button: shown while the member holds a season ticket in use or on standby. */
    fun loadPassInfoOnStart() = viewModelScope.launch { GarriVexLoader(this@ParkingDeepLinkViewModel)() }

    /** The season-bills button: the member's season-ticket bills due, the first one's token kept. */
    fun loadParkingPassCheck() = viewModelScope.launch { GarriVexBillsLoader(this@ParkingDeepLinkViewModel)(this) }

    /** The price (lot list/detail) sheet and the my-parking sheet; the screen lays both out. */
    val sheetStatePriceItem = ScaffoldState(
        drawerState = DrawerState(DrawerValue.Closed),
        bottomSheetState = BottomSheetState(SheetValue.Collapsed),
        snackbarHostState = SnackbarHostState(),
    )
    val sheetStateMyParking = ScaffoldState(
        drawerState = DrawerState(DrawerValue.Closed),
        bottomSheetState = BottomSheetState(SheetValue.Hide),
        snackbarHostState = SnackbarHostState(),
    )

    /** The search card's parking-pass button opens the my-parking sheet. */
    fun clickMyParking() {
        setSheetType(SheetType.Hidden)
    }

    /** The my-parking sheet's pass button: register, manage or pay the pass of the selected car. */
    fun clickMyParkingParkingPass() = viewModelScope.launch(block = PassStateEventHandler(this))

    /** The my-parking sheet's car: with no car the car registration, else the car selection. */
    fun clickMyParkingCarInfo() {
        val current = carSelectionState.value
        val uiEvent = if (current is CarSelectionState.NoCar || current is CarSelectionState.Empty) {
            ParkingEvent.ShowCarAddScreen
        } else {
            ParkingEvent.ShowCarSelectDialog {}
        }
        updateUiEvent(uiEvent)
    }

    /** The lot the accessibility marker at this index stands for, among the lots shown. */
    fun getParkingLotInfo(markerLocationIndex: Int): ParkingLotInfo? =
        (parkingLotInfoState.value as? ParkingLotState.Success)?.parkingLotInfos?.getOrNull(markerLocationIndex)

    /** The detail sheet's route button: the route to the lot. */
    fun clickNavigateRouteScreen(poiId: String, katec: IntPoint, name: String, address: String) {
        updateUiEvent(ParkingEvent.MoveToRouteScreen(poiId, katec, name, address))
    }

    /** The red zone's request button: ask for a product at the map's center. */
    fun clickProductRequest() {
        updateUiEvent(ParkingEvent.MoveToProductRequestScreen)
    }

    /** The season-ticket button: the user's season tickets. */
    fun clickGarriVexBtn() {
        updateUiEvent(ParkingEvent.MoveGarriVexManagePage)
    }

    /** The season bills button: the bills of the first ticket due (its token kept by GarriVexBillsSuccess). */
    fun clickGarriVexPaymentBtn() {
        parkingLotId?.let { updateUiEvent(ParkingEvent.MoveGarriVexBillsPage(it, null)) }
    }

    /** Drops the selected lot and goes back to the lot list. */
    fun unSelectParkingLot() {
        parkingLotDetailState.value = ParkingDetailState.None
        setSheetType(SheetType.SheetList)
    }

    /** Back from a lot's detail or the my-parking sheet returns to the list; back on the list leaves the home. */
    fun handleBackPressed() {
        if (sheetTypeState.value == SheetType.SheetList) {
            finish()
        } else {
            unSelectParkingLot()
        }
    }

    fun setSheetType(sheetType: SheetType) {
        sheetTypeState.value = sheetType
    }

    /** Drops the red-zone ticket suggestion. */
    fun closeRedZone() {
        ticketSuggestState.value = RedZoneState.None
    }

    /** The price sheet's tab: the rates on the lot list, the arrival time on a lot's detail. */
    private val _isEtaTab = MutableStateFlow(false)
    val isEtaTab: StateFlow<Boolean> = _isEtaTab.asStateFlow()

    fun switchEtaTab() {
        _isEtaTab.value = true
    }

    fun switchRateTab() {
        _isEtaTab.value = false
    }

    private val resources: ResourceProvider by inject()

    private fun updateFilter(transform: (ObreZa2.Filter) -> ObreZa2.Filter) {
        _filterState.update { state ->
            when (state) {
                is ObreZa2.Filter -> transform(state)
                is ObreZa2.None -> state.copy(filter = transform(state.filter))
                is ObreZa2.FilterWithLocation -> state.copy(filter = transform(state.filter))
            }
        }
    }

    /** The search card's chips from the filter; its text, pass button and open detail options stay. */
    fun updateFilterUiState() {
        val current = searchFilterState.value as? ObreZaState.Success
        val keepOpen = current?.filter?.isFoldDetailOptionFilter == false
        val next = _filterState.value.toFilterUiState(resources, keepDetailFilterOpenState = keepOpen)
        searchFilterState.value = current?.let { next.copy(text = it.text, passButton = it.passButton) } ?: next
    }

    /** The ticket type chips (all, daily, season): the type with the date and options cached for it. */
    fun updateTypeFilter(type: ParkingTicketPeriod) {
        updateFilter {
            it.copy(
                typeList = it.getToggledTypeOptions(type),
                date = ObreZaCache.getCachedDate(type),
                optionList = ObreZaCache.getCachedDetailOptions(type),
            )
        }
        updateFilterUiState()
    }

    /** The detail option chips; the options are cached for the selected type. */
    fun updateFilterState(optionList: List<ObreZa2.Filter.ParkingOptionItem>, isUpdateUI: Boolean) {
        updateFilter { it.copy(optionList = optionList) }
        ObreZaCache.cachedDetailOptionFilter(filterState.value.filter.selectedType.type, optionList)
        if (isUpdateUI) updateFilterUiState()
    }

    /** The date picked in the date sheet. */
    fun updateFilterState(selected: ZonedDateTime, fromSheet: Boolean) {
        updateFilter { it.copy(date = selected) }
        if (fromSheet) updateFilterUiState()
    }

    /** The date filter's sheet: a day within two weeks from now; the pick becomes the filter's date. */
    fun showDatePicker(
        activity: AppCompatActivity,
        date: ZonedDateTime,
        selectedOption: List<ObreZa2.Filter.ParkingOptionItem>,
    ) {
        val filterState = mutableStateOf<ObreZa2>(_filterState.value.filter.copy(optionList = selectedOption))
        DatePickerDialogFragment().apply {
            setData(
                title = activity.getString(NaviVerticalStringIds.navi_vertical_parking_filter_select_date),
                period = null,
                intervalOfMinute = 10,
                startZonedDateTime = ZonedDateTime.now(),
                selectedZonedDateTime = date,
                dateOnlyMode = false,
                unavailableDates = emptyList(),
                hideDates = emptyList(),
                positiveListener = SelectedDateHandler(this@ParkingDeepLinkViewModel, filterState),
            )
        }.show(activity.supportFragmentManager, "parking_date_picker")
    }

    private val selectedParkingLotId: String?
        get() = when (val detail = parkingLotDetailState.value) {
            is ParkingDetailState.Detail -> detail.parkingLotDetail.id.toString()
            is ParkingDetailState.Local -> detail.parkingLotInfo.parkingItem.id.toString()
            else -> null
        }

    /** A product or a visit discount on the selected lot's price sheet opens the lot's page at it. */
    fun clickPriceItem(product: ParkingLotDetail.Product? = null, visitDiscount: ParkingLotDetail.VisitDiscount? = null) {
        val parkingLotId = selectedParkingLotId ?: return
        updateUiEvent(
            ParkingEvent.MovePoiDetailPage(
                parkingLotId = parkingLotId,
                packageId = product?.linkId ?: visitDiscount?.cid,
                isFromDeeplink = false,
                ref = null,
            )
        )
    }

    /** A season product on the lot's sheet: its product page. */
    suspend fun clickSeasonProduct(activity: Activity, product: ParkingLotDetail.Product) {
        if (redirectUnpaidScreenIfNeeded()) return
        updateUiEvent(ParkingEvent.MoveProductDetailPage(product.linkId, product.type.name, ref = null))
    }

    /** A sold-out season product: the waiting list. */
    fun clickSeasonItemWaiting(detail: ParkingLotDetail, product: ParkingLotDetail.Product) {
        ParkingLogger.d("season waiting lot:${detail.id} product:${product.id}")
        updateUiEvent(ParkingEvent.MoveGarriVexWaitingListPage(ref = null))
    }

    /** The GPS button: the camera to the device's position. */
    fun clickMoveToCurrentBtn(mapViewModel: ParkingMapViewModel) {
        mapViewModel.moveCameraToCurrentLocation(isAnimate = false)
        mapViewModel.updateCurrentBtn(false)
    }

    /** The red zone's ticket suggestion: the suggestion is taken, the red zone closes. */
    fun clickTicketSuggestBtn() {
        closeRedZone()
    }

    /** A lot's marker on the map: the lot is selected and its detail sheet opens. */
    fun setMarkerClick(isClick: Boolean, marker: MapLayerItem) {
        if (!isClick) return
        val parkingLotInfo = when (marker) {
            is ParkingLotMarker -> marker.parkingLotInfo
            is ParkingLotClickMarker -> marker.parkingLotInfo
            is ParkingLotLocalMarker -> marker.parkingLotInfo
            is ParkingLotLocalClickMarker -> marker.parkingLotInfo
            else -> null
        } ?: return
        parkingLotDetailState.value = ParkingDetailState.Local(parkingLotInfo)
        setSheetType(SheetType.SheetDetail)
        updateUiEvent(ParkingEvent.SelectParkingLot(parkingLotInfo))
    }

    /** A tap on the map outside the markers: back to the lot list. */
    fun clickMovePreviousBtn() {
        if (sheetTypeState.value != SheetType.SheetList) unSelectParkingLot()
    }

    /** The map's center after a move: kept for the next search of lots around it. */
    var mapCenterPoint: Wgs84Coordinate? = null
        private set

    fun updateMapChangedCenterPoint(center: Wgs84Coordinate) {
        mapCenterPoint = center
    }

    /**
     * The home's refresh at each resume: the member's cars again; the first one shows the search card
     * with the filter the home opened with, handles the deep link and, unless that names a place to
     * search, searches the lots around the device (a search the screen takes while initialize is
     * still set); the deep link and the car-selection page apply to that one only.
     */
    fun refresh() {
        // Every refresh asks again for the season and season-bills buttons (InitializeLambda).
        loadPassInfoOnStart()
        loadParkingPassCheck()
        // The member's cars, every refresh (InitializeLambda).
        viewModelScope.launch { fetchPassUserInfo(false) }
        handlePushErrorMessage()
        if (initialize) {
            updateFilterUiState()
            // The deep link's search, else the search around the device.
            if (!handleDeepLink(deepLink)) {
                firstSearch(ParkingEvent.KeywordSearch(null, null, null, keepDetailFilterOpenState = false))
            }
            deepLink = null
            carSelection = null
            return
        }
        initialize = false
        deepLink = null
        carSelection = null
    }

    /** The search card's keyword, the text it shows and the KATEC point the lots are searched around. */
    private val _searchState = MutableStateFlow(ParkingSearchState.none())
    val searchState: StateFlow<ParkingSearchState> = _searchState.asStateFlow()

    /**
     * A keyword search's place: the keyword, the text the search card shows and the point searched
     * around (the lots themselves come from awaitUpdateParkingLotInfo).
     */
    fun updateSearchState(
        keyword: String?,
        displayKeyword: String?,
        areaKatec: IntPoint,
        useDefaultArea: Boolean,
        autoSearch: Boolean,
    ) {
        _searchState.value = ParkingSearchState(keyword, displayKeyword, areaKatec)
        searchFilterState.update { state ->
            if (state is ObreZaState.Success) state.copy(text = displayKeyword) else state
        }
    }

    private val parkingLotInfoSource: ParkingLotInfoSource by inject()

    /**
     * The lots inside the destination's box, for the ticket type and the entry time; with
     * adjustFilterFlag the detail options are sent as well. Shown in the lot list (empty when none
     * is found or the search fails).
     */
    suspend fun fetchParkingLots(
        destination: ParkingMapDest,
        timeType: String,
        adjustFilterFlag: Boolean,
        startDate: String,
        isPublicService: Boolean,
        isFreeParking: Boolean,
        isNonMechanical: Boolean,
        isOnSiteParking: Boolean,
    ): List<ParkingLotInfo> {
        val result = parkingLotInfoSource(
            destination.dest.latitude,
            destination.dest.longitude,
            destination.destLT.latitude,
            destination.destLT.longitude,
            destination.destRB.latitude,
            destination.destRB.longitude,
            timeType,
            false,
            startDate,
            if (adjustFilterFlag) isPublicService else null,
            if (adjustFilterFlag) isFreeParking else null,
            if (adjustFilterFlag) isNonMechanical else null,
            if (adjustFilterFlag) isOnSiteParking else null,
            carSelection?.toRefName(),
        )
        val parkingLotInfos = when (result) {
            is Result2.Success -> result.result
            is Result2.Error -> {
                ParkingLogger.w("parking lots not fetched: ${result.throwable}")
                emptyList()
            }
        }
        parkingLotInfoState.value =
            if (parkingLotInfos.isEmpty()) ParkingLotState.Empty else ParkingLotState.Success(parkingLotInfos)
        return parkingLotInfos
    }

    /**
     * The lots around the destination with the home's filter; the markers follow, with the given
     * lot selected.
     */
    suspend fun awaitUpdateParkingLotInfo(
        dest: ParkingMapDest,
        requiredShowErrorPopup: Boolean,
        selectFirstParkingLotId: String?,
    ) {
        val filter = filterState.value.filter
        var isPublicService = false
        var isFreeParking = false
        var isNonMechanical = false
        var isOnSiteParking = false
        for (option in filter.optionList) {
            when (option.type) {
                ObreZa2.Filter.ParkingOptionItem.OptionType.PUBLIC_SERVICE -> isPublicService = option.isSelected
                ObreZa2.Filter.ParkingOptionItem.OptionType.FREE_PARKING -> isFreeParking = option.isSelected
                ObreZa2.Filter.ParkingOptionItem.OptionType.NON_MECHANICAL -> isNonMechanical = option.isSelected
                ObreZa2.Filter.ParkingOptionItem.OptionType.ON_SITE -> isOnSiteParking = option.isSelected
                else -> Unit
            }
        }
        // The entry time goes in UTC with a literal Z; no date in the filter means now.
        val startDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.KOREA).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }.format((filter.date ?: ZonedDateTime.now()).toDate())
        showProgress()
        val parkingLotInfos = try {
            fetchParkingLots(
                destination = dest,
                timeType = filter.selectedType.type.paramName,
                adjustFilterFlag = true,
                startDate = startDate,
                isPublicService = isPublicService,
                isFreeParking = isFreeParking,
                isNonMechanical = isNonMechanical,
                isOnSiteParking = isOnSiteParking,
            )
        } finally {
            hideProgress()
        }
        if (parkingLotInfos.isEmpty() && requiredShowErrorPopup) {
            showToast(NaviVerticalStringIds.navi_vertical_parking_target_parking_lot_none)
        }
        updateUiEvent(
            ParkingEvent.UpdateParkingLotMarkers(
                parkingLotInfos = parkingLotInfos,
                filter = filter,
                parkingLotId = selectFirstParkingLotId,
                moveToCameraFit = selectFirstParkingLotId == null,
                parkingLotNotFoundErrorRes = NaviVerticalStringIds.navi_vertical_parking_target_parking_lot_none,
            )
        )
    }

    /** A searched place: its marker on the map, and the lots around it with the place's own lot selected. */
    fun fetchParkingLotWithCenterMarker(centerMarker: IntPoint, centerName: String?, lotId: String) {
        updateUiEvent(ParkingEvent.SetMapCenterMarker(centerMarker, moveCamera = true, isAnimate = true))
        updateUiEvent(ParkingEvent.KeywordSearch(centerName, centerMarker, lotId, keepDetailFilterOpenState = false))
    }

    /** After the markers: the lot asked for is selected; a lot that is not among them is told with the message. */
    fun selectParkingLotIfNeeded(parkingLotId: String?, parkingLotNotFoundErrorRes: Int?) {
        if (parkingLotId.isNullOrEmpty()) return
        val parkingLotInfo = (parkingLotInfoState.value as? ParkingLotState.Success)?.parkingLotInfos
            ?.firstOrNull { it.parkingItem.id.toString() == parkingLotId }
        if (parkingLotInfo != null) {
            parkingLotDetailState.value = ParkingDetailState.Local(parkingLotInfo)
            setSheetType(SheetType.SheetDetail)
            updateUiEvent(ParkingEvent.SelectParkingLot(parkingLotInfo))
        } else if (parkingLotNotFoundErrorRes != null) {
            showToast(parkingLotNotFoundErrorRes)
        }
    }

    /** The wait for a pick just created (SubmitPaymentRequest); a push cancels it before acting. */
    var loadJob: Job? = null

    /** The in/out logs of the user's cars found at the lot (ParkingCarSelector fills it). */
    val matchingCars = mutableListOf<InOutLog>()

    /** What opened the home: the deep link, and the car-selection page; the first refresh applies and clears both. */
    var deepLink: Destination? = null
    var carSelection: NavDestination? = null
    var errorMessage: String? = null
    var eventPending = false

    /** The warning badge (and its tooltip) on the search card's parking-pass button. */
    fun showParkingPassError(isShow: Boolean, isShowTooltip: Boolean = false) {
        searchFilterState.update { state ->
            if (state !is ObreZaState.Success) return@update state
            state.copy(
                passButton = state.passButton.copy(
                    badge = state.passButton.badge?.copy(isShow = isShow),
                    tooltip = state.passButton.tooltip?.copy(isShow = isShowTooltip),
                )
            )
        }
    }

    /** Opens (true) or folds (false) the detail option filter of the search card. */
    fun updateDetailOptionFilterState(show: Boolean) {
        searchFilterState.update { state ->
            if (state !is ObreZaState.Success) return@update state
            state.copy(filter = state.filter.copy(isFoldDetailOptionFilter = !show))
        }
    }

    /**
     * One-off requests from the home to its screen (ParkingEffectHandler runs each). The page moves
     * are NavigationEffects: while the home initializes outside the navi app they wait a second.
     */
    sealed class ParkingEvent {
        sealed interface NavigationEffect

        // screen
        data object OnResume : ParkingEvent()
        data object OnPause : ParkingEvent()
        data object CancelBleScanner : ParkingEvent()
        data class ShowFrontPopup(
            val frontPopupUI: FrontPopupUIData,
            val clickNoMoreOneDay: () -> Unit,
            val clickPositive: () -> Unit,
            val clickNegative: () -> Unit,
            val clickClose: () -> Unit,
        ) : ParkingEvent()

        // the parking core: the ticket of the car parked now, a parking deep link's result
        data class ShowCurrentParkingTicket(val inOutLog: InOutLog) : ParkingEvent()
        data class ShowParkingTicketAfterEntering(val afterEnteringItem: ParkingTicketAfterEnteringItem) : ParkingEvent()
        data class ShowParkingResultDeepLink(val parkingResultEvent: String) : ParkingEvent()
        data object ShowParkingResultDeepLinkNetworkError : ParkingEvent()
        data object ShowParkingResultDeepLinkAlreadyVisited : ParkingEvent()
        data object ShowParkingResultDeepLinkParkingLotNotExists : ParkingEvent()
        data class ShowParkingResultDeepLinkUnknownError(val code: String?, val message: String?, val detail: String?) :
            ParkingEvent()

        // markers and lots
        data class UpdateParkingLotMarkers(
            val parkingLotInfos: List<ParkingLotInfo>,
            val filter: ObreZa2.Filter,
            val parkingLotId: String?,
            val moveToCameraFit: Boolean,
            val parkingLotNotFoundErrorRes: Int?,
        ) : ParkingEvent()
        data object AwaitUpdateParkingLotInfo : ParkingEvent()
        data class SelectParkingLot(val parkingLotInfo: ParkingLotInfo?) : ParkingEvent()
        data class KeywordSearch(
            val keyword: String?,
            val katec: IntPoint?,
            val parkingLotId: String?,
            val keepDetailFilterOpenState: Boolean,
        ) : ParkingEvent()

        // search and filter
        data object GoParkingSearch : ParkingEvent()
        data class ShowDatePicker(val date: ZonedDateTime) : ParkingEvent()
        data class ShowOptionList(val optionList: List<ObreZa2.Filter.ParkingOptionItem>) : ParkingEvent()
        data class ShowSortOptions(val sort: ObreZa2.Filter.ParkingSortItem) : ParkingEvent()

        // pass
        data class MoveRegisterPassPage(val ref: String?) : ParkingEvent(), NavigationEffect
        data class MoveRegisterPassPageWithInOutLog(
            val inOutLogId: String,
            val carId: String,
            val parkingLotId: String,
            val ref: String?,
        ) : ParkingEvent(), NavigationEffect
        data class MoveRegisterPassPageForManage(val passUserInfo: PassUserInfo, val ref: String?) :
            ParkingEvent(), NavigationEffect
        data class MoveRegisterPassPageForPaymentWarning(
            val passUserInfo: PassUserInfo,
            val isFromDeeplink: Boolean,
            val ref: String?,
        ) : ParkingEvent(), NavigationEffect
        data object ShowOnsitePopup : ParkingEvent()
        data class ShowInOutLog(val inOutLog: InOutLog) : ParkingEvent()
        data class MoveBookingPage(val bookingId: String) : ParkingEvent(), NavigationEffect

        // car
        data object ShowCarAddScreen : ParkingEvent(), NavigationEffect
        data class ShowCarSelectDialog(val selected: (VerticalCarInfo) -> Unit) : ParkingEvent()
        data class SetSelectedCar(val carId: String) : ParkingEvent()

        // products
        data class MovePoiDetailPage(
            val parkingLotId: String,
            val packageId: String?,
            val isFromDeeplink: Boolean,
            val ref: String?,
        ) : ParkingEvent(), NavigationEffect
        data class MoveProductDetailPage(val packageId: String, val productCode: String, val ref: String?) :
            ParkingEvent(), NavigationEffect
        data object MoveToProductRequestScreen : ParkingEvent(), NavigationEffect

        // map
        data class AwaitFocusMarker(val parkingLotInfo: ParkingLotInfo?, val moveCamera: Boolean) : ParkingEvent()
        data class SetMapZoomingEnable(val enable: Boolean) : ParkingEvent()
        data class SetMapCurrentLocationVisible(val visible: Boolean) : ParkingEvent()
        data class SetMapCenterMarker(val centerPos: IntPoint, val moveCamera: Boolean, val isAnimate: Boolean) :
            ParkingEvent()
        data class MoveCamera(val pos: Wgs84Coordinate?, val isAnimate: Boolean) : ParkingEvent()

        // season tickets
        data object MoveGarriVexManagePage : ParkingEvent(), NavigationEffect
        data class MoveGarriVexBillsPage(val token: String, val ref: String?) : ParkingEvent(), NavigationEffect
        data class MoveGarriVexWaitingListPage(val ref: String?) : ParkingEvent(), NavigationEffect
        data class ShowParkingLotDetail(
            val parkingLotDetail: ParkingLotDetail,
            val product: ParkingLotDetail.Product,
            val isWaiting: Boolean,
            val garriVexWaiting: GarriVexWaiting,
            val nearItems: List<NearGarriVexItem>,
        ) : ParkingEvent()
        data class ShowNearItems(val nearItems: List<NearGarriVexItem>) : ParkingEvent()
        data class ChangeBottomSheetValue(val value: SheetValue, override val sheetState: BottomSheetState) :
            ParkingEvent(), HomeState2.SheetStateProvider

        // route and tickets
        data class MoveToRouteScreen(val poiId: String?, val katec: IntPoint, val name: String, val address: String?) :
            ParkingEvent(), NavigationEffect
        data class MoveToTicketAfterEnteringPage(val afterEnteringItem: ParkingTicketAfterEnteringItem) :
            ParkingEvent(), NavigationEffect
    }

    /**
     * What the home shows over its map that the popup and sheet handlers act on: a front popup
     * (its contents and its buttons) or a bottom sheet (its state).
     */
    sealed interface HomeState2 {
        interface FrontPopupState : HomeState2 {
            val contents: FrontPopupUIData
            fun backPressed()
            fun clickClose()
            fun clickNoMore()
            fun clickItem()
        }

        interface SheetStateProvider : HomeState2 {
            val sheetState: BottomSheetState
        }

        interface GarriVexWaitingState : HomeState2 {
            val parkingLotDetail: ParkingLotDetail
            val product: ParkingLotDetail.Product
            val garriVexWaiting: GarriVexWaiting
            val justRegistered: Boolean
            val nearItems: List<NearGarriVexItem>
        }
    }

    /**
     * No replay: an event sent while the screen is not collecting is dropped.
     */
    private val _uiEventState = MutableSharedFlow<ParkingEvent>()
    val uiEventState: SharedFlow<ParkingEvent> = _uiEventState.asSharedFlow()

    fun updateUiEvent(event: ParkingEvent) = viewModelScope.launch {
        _uiEventState.emit(event)
    }

    fun getParkingLotDetail(): ParkingLotDetail {
        return coreDataSource.getParkingLotDetail()
    }

    fun confirmStateChange(sheetValue: SheetValue): Boolean {
        val currentAfterEnteringSheetState = AfterEnteringSheetState.of(sheetValue)
        currentAfterEnteringSheetState.sendLog(this)
        handleSheetChange(currentAfterEnteringSheetState)
        return true
    }

    /** The after-entering ticket sheet shown or hidden last (its sheets' confirmStateChange). */
    var afterEnteringSheetState = AfterEnteringSheetState.Hidden
        private set

    private fun handleSheetChange(state: AfterEnteringSheetState) {
        afterEnteringSheetState = state
    }

    /** The pass of the car parked at the lot: the in/out log's pass popup. */
    private fun showParkingPass(inOutLog: InOutLog) {
        updateUiEvent(ParkingEvent.ShowInOutLog(inOutLog))
    }
}
