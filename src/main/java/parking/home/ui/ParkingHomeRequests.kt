package parking.home.ui

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.garrivex.CreatePickUseCase
import app.garrivex.GarriVexService
import app.garrivex.ParkingLotDetailFetcher
import app.map.marker2.ParkingMapDest
import app.parking.ui.CollapsibleState
import app.parking.ui.ObreZa2
import app.parking.ui.RedZoneState
import app.parking.ui.ParkingDetailState
import app.parking.ui.SheetMode
import app.parking.ui.SheetType
import com.brisavik.navi.component.ui.view.popup.FrontPopupUIData
import parking7.ParkingLotInfo
import app.parking10.NearGarriVexItem
import app.result.Result2
import app.runtime.AppRuntime
import geo.Wgs84Coordinate
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import parking.home.ui.ParkingDeepLinkViewModel.ParkingEvent
import parking7.GarriVexWaiting
import parking7.InOutLog
import parking7.ParkingLotDetail
import parking7.PassUserInfo

/**
 * The home's requests that its dialogs, pushes and car pickers make of the deep-link view model,
 * told through the view model's own events and loaders.
 */

/** The season-ticket service the near-ticket lookups go through (the home's Koin holds it). */
internal val ParkingDeepLinkViewModel.garriVexService: GarriVexService
    get() = getKoin().get()

/** The lots around the map again (the screen's handler builds the area from the camera). */
internal fun ParkingDeepLinkViewModel.loadParkingLotInfo() {
    updateUiEvent(ParkingEvent.AwaitUpdateParkingLotInfo)
}

/**
 * The lots inside [mapDest], with the lot [parkingCode] selected; a back press reloads them
 * quietly, any other load tells when none is found.
 */
internal suspend fun ParkingDeepLinkViewModel.loadParkingLots(
    mapDest: ParkingMapDest,
    backPress: Boolean,
    parkingCode: String?,
) {
    awaitUpdateParkingLotInfo(
        dest = mapDest,
        requiredShowErrorPopup = !backPress,
        selectFirstParkingLotId = parkingCode,
    )
}

/** The waiting dialog of a season product, with the season tickets near it (NearGarriVexLoader). */
internal fun ParkingDeepLinkViewModel.showGarriVexWaiting(
    parkingLotDetail: ParkingLotDetail,
    product: ParkingLotDetail.Product,
    isGarriVex: Boolean,
    garriVexWaiting: GarriVexWaiting,
): Job = viewModelScope.launch(
    block = NearGarriVexLoader(this, garriVexWaiting, parkingLotDetail, product, isGarriVex),
)

/** After a product request: the request's success dialog with the season tickets around the place. */
internal fun ParkingDeepLinkViewModel.showProductRequestSuccessDialog(coordinate: Wgs84Coordinate): Job =
    viewModelScope.launch {
        val nearItems = when (val result = garriVexService.getAroundGarriVex(coordinate)) {
            is Result2.Success -> result.result
            is Result2.Error -> emptyList()
        }
        updateUiEvent(ParkingEvent.ShowNearItems(nearItems))
    }

/** A near season ticket in a dialog: the lots around it, with its lot selected. */
internal fun ParkingDeepLinkViewModel.clickNearGarriVexItem(item: NearGarriVexItem, dest: ParkingMapDest): Job =
    viewModelScope.launch {
        awaitUpdateParkingLotInfo(
            dest = dest,
            requiredShowErrorPopup = false,
            selectFirstParkingLotId = item.parkingLotId.toString(),
        )
    }

/** The on-site popup's use button: the pass registration. */
internal fun ParkingDeepLinkViewModel.clickOnsitePopup() {
    updateUiEvent(ParkingEvent.MoveRegisterPassPage(ref = null))
}

/** The in/out log of a car found at a lot: its pass when it holds one, else the registration with the log. */
internal fun ParkingDeepLinkViewModel.launchInOutLogEvent(inOutLog: InOutLog, ref: String?): Job =
    viewModelScope.launch {
        FindMatchingCarAction(this@launchInOutLogEvent, inOutLog, ref.orEmpty())()
    }

/** A car that already holds a pass: the pass's management page. */
internal fun ParkingDeepLinkViewModel.launchUserPassEvent(inOutLog: InOutLog, passUserInfo: PassUserInfo) {
    updateUiEvent(ParkingEvent.MoveRegisterPassPageForManage(passUserInfo, ref = null))
}

/**
 * A car picked for the pass: with no pass its registration, with a pass whose payment failed the
 * payment warning, else the pass's management page.
 */
internal fun ParkingDeepLinkViewModel.checkPassAndShowError(carId: String, ref: String?): Job =
    viewModelScope.launch {
        val passes = when (val result = fetchPassUserInfoUseCase()) {
            is Result2.Success -> result.result
            is Result2.Error -> emptyList()
        }
        val pass = passes.firstOrNull { it.carId.toString() == carId }
        val event = when {
            pass == null -> ParkingEvent.MoveRegisterPassPage(ref)
            !pass.isValid -> ParkingEvent.MoveRegisterPassPageForPaymentWarning(pass, isFromDeeplink = false, ref = ref)
            else -> ParkingEvent.MoveRegisterPassPageForManage(pass, ref)
        }
        updateUiEvent(event)
    }

/** The selected car's latest in/out log: shown over the home. */
internal fun ParkingDeepLinkViewModel.processInOutLog(inOutLog: InOutLog) {
    updateUiEvent(ParkingEvent.ShowInOutLog(inOutLog))
}

/** The detail options picked in the option dialog so far. */
internal fun getSelectedOptions(
    selectedOptions: MutableState<List<ObreZa2.Filter.ParkingOptionItem>>,
): List<ObreZa2.Filter.ParkingOptionItem> = selectedOptions.value

/** Replaces the detail options picked in the option dialog. */
internal fun setSelectedOptions(
    selectedOptions: MutableState<List<ObreZa2.Filter.ParkingOptionItem>>,
    options: List<ObreZa2.Filter.ParkingOptionItem>,
) {
    selectedOptions.value = options
}

/** The sort picked in the sort picker becomes the filter's sort; the search card follows. */
internal fun ParkingDeepLinkViewModel.updateFilterState(sort: ObreZa2.Filter.ParkingSortItem) {
    _filterState.update { state ->
        when (state) {
            is ObreZa2.Filter -> state.copy(sort = sort)
            is ObreZa2.None -> state.copy(filter = state.filter.copy(sort = sort))
            is ObreZa2.FilterWithLocation -> state.copy(filter = state.filter.copy(sort = sort))
        }
    }
    updateFilterUiState()
}

/** The map panned while the red zone's suggestion shows: the suggestion follows the pan. */
internal fun ParkingDeepLinkViewModel.panningOnRedZone() {
    ticketSuggestState.value = RedZoneState.RedZonePanning
}

/** An expanded season-ticket button folds while the map moves. */
internal fun ParkingDeepLinkViewModel.collapseSeasonManageButton() {
    if (seasonBtnState.value == SheetMode.Expand) setCameraMode(SheetMode.Collapsed)
}

/** An expanded season-bills button folds (keeping its count) while the map moves. */
internal fun ParkingDeepLinkViewModel.collapseSeasonBillsButton() {
    (seasonBillsBtnState.value as? CollapsibleState.Expand)?.let { setMapMode(CollapsibleState.Collapsed(it.count)) }
}

/** A lot picked on the map or in the list: its detail sheet opens on it. */
internal fun ParkingDeepLinkViewModel.clickMarker(parkingLotInfo: ParkingLotInfo) {
    parkingLotDetailState.value = ParkingDetailState.Local(parkingLotInfo)
    setSheetType(SheetType.SheetDetail)
}

/** The front popup event as the popup's handlers see it: its contents and its buttons. */
internal class FrontPopupEventState(
    private val event: ParkingEvent.ShowFrontPopup,
) : ParkingDeepLinkViewModel.HomeState2.FrontPopupState {
    override val contents: FrontPopupUIData get() = event.frontPopupUI
    override fun backPressed() = event.clickNegative()
    override fun clickClose() = event.clickClose()
    override fun clickNoMore() = event.clickNoMoreOneDay()
    override fun clickItem() = event.clickPositive()
}

/** The season-ticket waiting event as the waiting dialog sees it. */
internal class GarriVexWaitingEventState(
    private val event: ParkingEvent.ShowParkingLotDetail,
) : ParkingDeepLinkViewModel.HomeState2.GarriVexWaitingState {
    override val parkingLotDetail: ParkingLotDetail get() = event.parkingLotDetail
    override val product: ParkingLotDetail.Product get() = event.product
    override val garriVexWaiting: GarriVexWaiting get() = event.garriVexWaiting
    override val justRegistered: Boolean get() = event.isWaiting
    override val nearItems: List<NearGarriVexItem> get() = event.nearItems
}

/** The waiting dialog's cancel: the waiting is dropped and the lots reloaded (CancelWaitingGarriVex). */
internal fun ParkingDeepLinkViewModel.cancelGarriVexWaiting(waitingId: Int): Job =
    viewModelScope.launch { CancelWaitingGarriVex(this@cancelGarriVexWaiting, this@cancelGarriVexWaiting, waitingId)() }

/** The lot detail lookup (the home's Koin holds it). */
internal val ParkingDeepLinkViewModel.fetchParkingLotUseCase: ParkingLotDetailFetcher
    get() = getKoin().get()

/** Whether the member's account is registered on this device (a logged-out member has none). */
internal suspend fun ParkingDeepLinkViewModel.isLoggedIn(): Boolean = AppRuntime.delegate.user.isIdRegistered()

/** The price sheet, when fully open, folds back before a page opens over the home. */
internal suspend fun ParkingDeepLinkViewModel.collapseBottomSheetIfExpanded() {
    val sheet = sheetStatePriceItem.bottomSheetState
    if (sheet.isExpanded) sheet.collapse()
}

/** The pick creation for a car at an on-site lot (the home's Koin holds it). */
internal val ParkingDeepLinkViewModel.createPickUseCase: CreatePickUseCase
    get() = getKoin().get()
