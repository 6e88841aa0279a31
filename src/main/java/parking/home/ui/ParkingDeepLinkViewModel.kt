package parking.home.ui

import app.parking7.ParkingEvent

import com.brisavik.navi.vertical.parking.presentation.base.ParkingBaseViewModel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import app.parking3.ParkingManager
import app.parking.ui.CarSelectionState
import app.popup.mapper.toUI
import com.brisavik.navi.vertical.common.compose.CommonBottomSheetValue
import com.brisavik.navi.vertical.common.exception.VerticalApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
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
    private var lifecycleEvent = Lifecycle.Event.ON_ANY

    /**
     * True until the home's first refresh has applied the deep link, the car selection and the
     * default filter; the refresh clears it (InitializeLambda).
     */
    var initialize = true

    /**
     * Both sheets share one handler, which logs the new state and always returns true, so no sheet
     * state change is ever refused.
     */
    val ticketSheetConfirmStateChange: (CommonBottomSheetValue) -> Boolean = ::confirmStateChange

    val passSheetConfirmStateChange: (CommonBottomSheetValue) -> Boolean = ::confirmStateChange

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
    override fun <T> SuspendOnObservable<T>.onFetchUiError() = onUiError {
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

    fun onLifecycleEvent(event: Lifecycle.Event) = launchHandledFlow {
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
    override val frontPopup = onFrontPopup { frontPopup ->
        ParkingManager.setNoMoreFrontPopupUntilAppDestroyed(true)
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

    override val navigation = onNavigation {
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

    override val event = onEvent {
        when (it) {
            is ParkingEvent.CancelBleScanner -> {
                Core2JustForBLEScanner.stopScan()
            }

            else -> {}
        }
    }

    // The home's state in parts; uiState joins them as StateCombiner does.
    private val parkingLotInfoState = MutableStateFlow<ParkingLotState>(ParkingLotState.None)
    private val parkingLotState = MutableStateFlow<ParkingDetailState>(ParkingDetailState.None)
    private val searchFilterState = MutableStateFlow<ObreZaState>(ObreZaState.Empty)
    private val carSelectionState = MutableStateFlow<CarSelectionState>(CarSelectionState.NoCar)
    private val ticketSuggestState = MutableStateFlow<RedZoneState>(RedZoneState.None)
    private val sheetTypeState = MutableStateFlow(SheetType.SheetList)

    val uiState: StateFlow<ParkingHomeUiState> = combine(
        combine(parkingLotInfoState, parkingLotState, searchFilterState, ::Triple),
        combine(carSelectionState, ticketSuggestState, sheetTypeState, ::Triple),
    ) { (lotInfo, lot, searchFilter), (car, ticketSuggest, sheetType) ->
        StateCombiner()(lotInfo, lot, searchFilter, car, ticketSuggest, sheetType)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, ParkingHomeUiState.none())

    /**
     * The search filter the lots are fetched with (the refresh keeps the one before as pastFilter).
     */
    internal val _filterState = MutableStateFlow<ObreZa2>(ObreZa2.None())
    val filterState: StateFlow<ObreZa2> = _filterState.asStateFlow()

    /** The season-ticket button and the season bills button over the price sheet. */
    private val _seasonBtnState = MutableStateFlow<SheetMode>(SheetMode.None)
    val seasonBtnState: StateFlow<SheetMode> = _seasonBtnState.asStateFlow()
    private val _seasonBillsBtnState = MutableStateFlow<CollapsibleState>(CollapsibleState.None)
    val seasonBillsBtnState: StateFlow<CollapsibleState> = _seasonBillsBtnState.asStateFlow()

    fun setSheetType(sheetType: SheetType) {
        sheetTypeState.value = sheetType
    }

    /** Drops the red-zone ticket suggestion. */
    fun closeRedZone() {
        ticketSuggestState.value = RedZoneState.None
    }

    /**
     * One-off requests from the home to its screen: open the place search, the date picker at a
     * date, or select a parking lot on the map.
     */
    sealed class HomeUiEvent {
        data object GoParkingSearch : HomeUiEvent()
        data class ShowDatePicker(val date: ZonedDateTime) : HomeUiEvent()
        data class SelectParkingLot(val parkingLotInfo: ParkingLotInfo?) : HomeUiEvent()
    }

    /**
     * No replay: an event sent while the screen is not collecting is dropped.
     */
    private val _uiEventState = MutableSharedFlow<HomeUiEvent>()
    val uiEventState: SharedFlow<HomeUiEvent> = _uiEventState.asSharedFlow()

    fun updateUiEvent(event: HomeUiEvent) = viewModelScope.launch {
        _uiEventState.emit(event)
    }

    fun getParkingLotDetail(): ParkingLotDetail {
        return coreDataSource.getParkingLotDetail()
    }

    fun confirmStateChange(sheetValue: CommonBottomSheetValue): Boolean {
        val currentAfterEnteringSheetState = AfterEnteringSheetState.of(sheetValue)
        currentAfterEnteringSheetState.sendLog(this)
        handleSheetChange(currentAfterEnteringSheetState)
        return true
    }
}
