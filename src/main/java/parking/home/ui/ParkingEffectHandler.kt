/*
 * Turns one ParkingDeepLinkViewModel.ParkingEvent into its side effect: map camera and marker
 * changes, dialogs, pickers, popups, screen navigation, analytics calls and search-state updates.
 * ParkingEffectHandler gets a single event with the view models, activity, coroutine scope and
 * Compose state it needs, and a call to invoke runs the matching branch of one `when`. The screen
 * events work as a pair: OnPause saves the map camera state in ParkingMapViewModel, and the next
 * OnResume may restore it and then clears it. Some branches return at once and leave follow-up
 * work to coroutines launched on the given scope or to dialog listener objects that take the same
 * view models and state.
 */
package parking.home.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.withStarted
import app.lorbeto.toKatec
import app.lorbeto.toWgs84
import app.kakaomap3.MapStateHolder
import app.map.binding.MapStateBinder
import app.map.marker2.ParkingMapDest
import app.parking.analytics.ParkingAnalyticsLogger
import app.parking.ui.ObreZa2
import app.parking.ui.ParkingDetailState
import app.parking.ui.ParkingHomeUiState
import app.resource2.DrawableIds
import app.resources7.NaviVerticalStringIds
import app.runtime.AppRuntime
import parking.analytics.AfterEnteringAnalytics
import app.ui.compose2.SheetValue
import api.response.poi.SearchItem
import com.brisavik.navi.component.ui.view.popup.FrontPopupDialog
import com.brisavik.navi.vertical.parking.presentation.ui.home.ParkingHomeActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import parking.home.ui.ParkingDeepLinkViewModel.ParkingEvent
import parking.launcher.ParkingNavigator
import ui.dialog.DialogUtil

/**
 * Handles a single ParkingEvent per instance, so a new handler is needed for each event. mapBinder
 * is a shared reference holder whose element may be null, and it is only read on route navigation.
 * homeUiState and filterState are read-only snapshots passed on to callbacks. optionsState is the
 * mutable list of filter options that the option dialog content and both of its listeners read and
 * write.
 */
internal class ParkingEffectHandler(
    private val viewModel: ParkingDeepLinkViewModel,
    private val event: ParkingEvent,
    private val mapViewModel: ParkingMapViewModel,
    private val activity: AppCompatActivity,
    private val coroutineScope: CoroutineScope,
    private val mapBinder: Ref.ObjectRef<MapStateBinder?>,
    private val homeUiState: State<ParkingHomeUiState>,
    private val filterState: State<ObreZa2>,
    private val optionsState: MutableState<List<ObreZa2.Filter.ParkingOptionItem>>,
) {

    /**
     * Suspends, because several branches wait on suspend calls such as awaitUpdateParkingLotInfo,
     * delay or lifecycle withStarted. Each branch tests `event is ...` inside a subject-less
     * `when`, so the first matching type wins and an unmatched event does nothing.
     */
    suspend operator fun invoke() {
        // Only when the app is not the navi app, the deep-link view model reports initialize, and
        // the event is a NavigationEffect does handling pause for one second. In every other case
        // the event is handled at once.
        if (!AppRuntime.delegate.app.isNaviApp && viewModel.initialize && event is ParkingEvent.NavigationEffect) {
            delay(1000)
        }
        when {
            // REGION: 화면
            event is ParkingEvent.OnResume -> {
                // Reconnects the runtime connection that OnPause disconnects, before the view
                // model refreshes its data.
                AppRuntime.delegate.connection.connect()

                viewModel.refresh()

                // Reads the detail state after refresh, so the camera is only restored while a
                // local or detailed parking lot is shown.
                val parkingLotState = viewModel.uiState.value.parkingLot
                val isRequiredMovePreviousCameraPosition =
                    (parkingLotState is ParkingDetailState.Local) || (parkingLotState is ParkingDetailState.Detail)
                if (isRequiredMovePreviousCameraPosition) {
                    // savedMapCameraState is set by OnPause. A null value, or a state whose rect
                    // inValidRect rejects, leaves the camera where it is.
                    mapViewModel.savedMapCameraState?.let { state ->
                        val invalidRect = state.inValidRect()
                        if (!invalidRect) {
                            mapViewModel.moveCamera(
                                pos = state.pos,
                                rotation = state.rotation,
                                tilt = state.tilt,
                                zoomLevel = state.zoomLevel,
                                isAnimate = true,
                            )
                        }
                    }
                }
                // Cleared on every resume, even when nothing was restored, so a saved camera
                // position is applied at most once and an old one is never reused on a later
                // resume.
                mapViewModel.setMapCameraState(null)
            }

            event is ParkingEvent.OnPause -> {
                AppRuntime.delegate.connection.disconnect()

                // Stores the camera state from the moment of pausing, for the next OnResume to
                // restore.
                mapViewModel.setMapCameraState(mapViewModel.mapCameraState.value)
            }

            // REGION: 마커
            event is ParkingEvent.UpdateParkingLotMarkers -> {
                val parkingLotInfos = event.parkingLotInfos
                // An empty marker list clears the map and skips selection entirely, so
                // parkingLotId is ignored when there are no lots. With lots, markers are drawn
                // first and selection happens afterwards, so the selected lot can be matched
                // against the markers just placed.
                if (parkingLotInfos.isNotEmpty()) {
                    mapViewModel.updateParkingLotMarkers(
                        parkingLotInfos = parkingLotInfos,
                        filter = event.filter,
                        selectParkingLotId = event.parkingLotId,
                        moveToCameraFit = event.moveToCameraFit
                    )
                    viewModel.selectParkingLotIfNeeded(
                        parkingLotId = event.parkingLotId,
                        parkingLotNotFoundErrorRes = event.parkingLotNotFoundErrorRes,
                    )
                } else {
                    mapViewModel.clearMarkers()
                }
            }

            event is ParkingEvent.AwaitUpdateParkingLotInfo -> {
                // Reloads parking lots around the current camera centre, shows an error popup on
                // failure, and does not pre-select any lot.
                viewModel.awaitUpdateParkingLotInfo(
                    dest = ParkingMapDest.fromMap(
                        mapCamera = mapViewModel.mapCameraState.value,
                        dest = mapViewModel.mapCameraState.value.pos,
                    ),
                    requiredShowErrorPopup = true,
                    selectFirstParkingLotId = null,
                )
            }

            event is ParkingEvent.SelectParkingLot -> {
                // A non-null lot is selected in both view models: the deep-link view model updates
                // its UI state and the map view model highlights the marker. Null clears the
                // selection and refocuses markers without moving the camera.
                if (event.parkingLotInfo != null) {
                    viewModel.clickMarker(event.parkingLotInfo)
                    mapViewModel.clickMarker(event.parkingLotInfo, true)
                } else {
                    viewModel.unSelectParkingLot()
                    mapViewModel.awaitFocusMarker(moveCamera = false)
                }
            }

            event is ParkingEvent.GoParkingSearch -> {
                // Opens the shared vertical search screen for parking. The result is passed to
                // ParkingInfoCallback, which holds the view model, scope and home UI state.
                AppRuntime.delegate.screen.showVerticalSearchScreen(
                    context = activity,
                    verticalSearchType = SearchItem.Parking,
                    onResult = ParkingInfoCallback(viewModel, coroutineScope, homeUiState),
                )
            }

            event is ParkingEvent.ShowDatePicker -> {
                // The preselected date comes from the event. The cancel button uses the close
                // label and the OK button the apply label.
                val date = event.date
                val fromStr = activity.getString(NaviVerticalStringIds.navi_vertical_close)
                val toStr =
                    activity.getString(NaviVerticalStringIds.navi_vertical_parking_filter_dialog_apply)
                with(DialogUtil) {
                    // The picker covers a period of 14 and starts at the event date. Cancel does
                    // nothing, and confirm passes the chosen date to SelectedDateHandler together
                    // with the current filter state.
                    activity.showDateTimePickerDialog(
                        title = activity.getString(NaviVerticalStringIds.navi_vertical_parking_filter_select_date),
                        period = 14,
                        selectedZonedDateTime = date,
                        cancelBtnString = fromStr,
                        okBtnString = toStr,
                        negativeListener = NoOpAction,
                        positiveListener = SelectedDateHandler(viewModel, filterState)
                    )
                }
            }

            event is ParkingEvent.ShowOptionList -> {
                with(DialogUtil) {
                    // The dialog body and both buttons share optionsState, so edits made in
                    // FilterOptionsContent can be seen by whichever listener runs. The negative
                    // listener also gets the event.
                    activity.showConfirmDialog(
                        title = activity.getString(NaviVerticalStringIds.navi_vertical_parking_filter_option_title),
                        content = FilterOptionsContent(
                            selectedOptions = optionsState
                        ),
                        cancelBtnString = activity.getString(NaviVerticalStringIds.navi_vertical_close),
                        okBtnString = activity.getString(NaviVerticalStringIds.navi_vertical_parking_filter_dialog_apply),
                        negativeListener = OptionListApplier(event, optionsState),
                        positiveListener = FilterStateUpdater(
                            viewModel,
                            optionsState
                        ),
                    )
                }
            }

            event is ParkingEvent.ShowSortOptions -> {
                val title =
                    activity.getString(NaviVerticalStringIds.navi_vertical_parking_filter_dialog_apply)
                // Each sort option of the event becomes a picker item, in the same order as the
                // event's list.
                val sorts = event.sort.optionList
                val pickerItems = sorts.map { it.toPickerItem(activity) }

                with(DialogUtil) {
                    // Single-choice picker whose title and submit button both use the apply label.
                    // The chosen item goes to SortResultHandler, which also keeps the original
                    // event.
                    activity.showPicker(
                        multiple = false,
                        title = title,
                        btnSubmitTxt = title,
                        options = pickerItems,
                        submitListener = SortResultHandler(viewModel, event),
                    )
                }
            }

            // REGION: 패스
            event is ParkingEvent.MoveRegisterPassPage -> {
                // Plain pass registration from home. The three on-site popup fields are null
                // because this path carries no in-out log.
                ParkingNavigator.goToPassRegisterPageFromHome(
                    context = activity,
                    carIdFromOnsitePopup = null,
                    inOutLogIdOnSitePopup = null,
                    parkingLotIdOnSitePopup = null,
                    ref = event.ref,
                )
            }

            event is ParkingEvent.MoveRegisterPassPageWithInOutLog -> {
                // Same page as MoveRegisterPassPage, but with the car, in-out log and parking lot
                // ids from the on-site popup.
                ParkingNavigator.goToPassRegisterPageFromHome(
                    context = activity,
                    carIdFromOnsitePopup = event.carId,
                    inOutLogIdOnSitePopup = event.inOutLogId,
                    parkingLotIdOnSitePopup = event.parkingLotId,
                    ref = event.ref,
                )
            }

            // REGION: 정기권
            event is ParkingEvent.MoveRegisterPassPageForManage -> {
                ParkingNavigator.goToPassRegisterPageForManage(
                    context = activity,
                    passUserInfo = event.passUserInfo,
                    ref = event.ref,
                )
            }

            event is ParkingEvent.MoveRegisterPassPageForPaymentWarning -> {
                ParkingNavigator.goToPassRegisterPageForPaymentWarning(
                    context = activity,
                    passUserInfo = event.passUserInfo,
                    isFromDeepLink = event.isFromDeeplink,
                    ref = event.ref,
                )
            }

            event is ParkingEvent.ShowOnsitePopup -> {
                // The show event is logged before the dialog is displayed, so it is recorded even
                // if the dialog is then dismissed.
                ParkingAnalyticsLogger.sendEventShowOnSiteInOutLog()
                with(DialogUtil) {
                    // Closing goes to EmptyBooleanHandler. Using goes to OnsitePopupClickHandler,
                    // which gets the deep-link view model.
                    activity.showConfirmDialog(
                        title = activity.getString(NaviVerticalStringIds.navi_vertical_parking_onsite_title),
                        msg = activity.getString(NaviVerticalStringIds.navi_vertical_parking_onsite_message),
                        iconRes = DrawableIds.navi_ic_48_info,
                        cancelBtnString = activity.getString(NaviVerticalStringIds.navi_vertical_close),
                        okBtnString = activity.getString(NaviVerticalStringIds.navi_parking_button_text_use),
                        negativeListener = EmptyBooleanHandler,
                        positiveListener = OnsitePopupClickHandler(viewModel),
                    )
                }
            }

            event is ParkingEvent.MoveBookingPage -> {
                ParkingNavigator.goToBookingPage(activity, event.bookingId)
            }

            // REGION: 차량
            event is ParkingEvent.ShowCarAddScreen -> {
                // The click is logged before the car-add screen opens. Both string arguments are
                // passed as the literal "PARKING".
                ParkingAnalyticsLogger.sendEventClickAddCar()
                AppRuntime.delegate.carInfo.showCarAddScreen(activity, "PARKING", "PARKING")
            }

            event is ParkingEvent.ShowCarSelectDialog -> {
                ParkingAnalyticsLogger.sendEventSelectedCar()
                // The positional false and true flags and the two "PARKING" literals go to
                // showCarSelectPopup unchanged. The chosen car comes back through
                // SelectCarCallback, which gets the scope, activity and this event.
                AppRuntime.delegate.carInfo.showCarSelectPopup(
                    activity,
                    "PARKING",
                    false,
                    true,
                    "PARKING",
                    result = SelectCarCallback(viewModel, coroutineScope, activity, event),
                )
            }

            event is ParkingEvent.SetSelectedCar -> {
                // Launched on the given scope, so invoke returns before the car is selected by id.
                coroutineScope.launch {
                    SelectCarByIdCoroutine(activity, event, viewModel)()
                }
            }

            // REGION: 상품
            event is ParkingEvent.MovePoiDetailPage -> {
                ParkingNavigator.goToPoiDetailPage(
                    context = activity,
                    parkingLotId = event.parkingLotId,
                    packageId = event.packageId,
                    isFromDeepLink = event.isFromDeeplink,
                    ref = event.ref
                )
            }

            event is ParkingEvent.MoveProductDetailPage -> {
                ParkingNavigator.goToProductDetailPage(
                    context = activity,
                    packageId = event.packageId,
                    verticalCode = event.productCode,
                    ref = event.ref
                )
            }

            event is ParkingEvent.ChangeBottomSheetValue -> {
                // Each sheet target launches its own action on the scope without waiting for it,
                // so invoke returns before the sheet finishes moving. Every SheetValue case is
                // covered here.
                when (event.value) {
                    SheetValue.Expanded -> {
                        coroutineScope.launch(block = ExpandSheetAction(event))
                    }

                    SheetValue.Half_expanded -> {
                        coroutineScope.launch(block = ExpandSheetHalfAction(event))
                    }

                    SheetValue.Collapsed -> {
                        coroutineScope.launch(block = CollapseSheetAction(event))
                    }

                    SheetValue.Hide -> {
                        coroutineScope.launch(block = HideSheetAction(event))
                    }
                }
            }

            // REGION: 맵
            event is ParkingEvent.AwaitFocusMarker -> {
                // Focuses the event's lot, moving the camera only when the event asks for it.
                mapViewModel.awaitFocusMarker(event.parkingLotInfo, event.moveCamera)
            }

            event is ParkingEvent.SetMapZoomingEnable -> {
                mapViewModel.updateZoomingEnable(event.enable)
            }

            event is ParkingEvent.SetMapCurrentLocationVisible -> {
                mapViewModel.updateCurrentLocationVisible(event.visible)
            }

            event is ParkingEvent.SetMapCenterMarker -> {
                // Sets the centre marker position. Whether the camera also moves, and whether the
                // move is animated, come from the event.
                mapViewModel.updateCenterMarker(event.centerPos, event.moveCamera, event.isAnimate)
            }

            event is ParkingEvent.MoveCamera -> {
                // Only position and animation are given, so rotation, tilt and zoom are left to
                // moveCamera's defaults.
                mapViewModel.moveCamera(pos = event.pos, isAnimate = event.isAnimate)
            }

            // REGION: 정기권 안내 페이지
            event is ParkingEvent.MoveGarriVexManagePage -> {
                ParkingNavigator.goToGarriVexManagePage(activity)
            }

            event is ParkingEvent.MoveGarriVexBillsPage -> {
                ParkingNavigator.goToGarriVexBillsPage(
                    context = activity,
                    token = event.token,
                    ref = event.ref
                )
            }

            // REGION: 길안내
            event is ParkingEvent.MoveToRouteScreen -> {
                // The map binder is released only when this handler runs outside
                // ParkingHomeActivity. In ParkingHomeActivity the binder is kept as it is.
                if (activity !is ParkingHomeActivity) {
                    mapBinder.element?.release()
                }
                ParkingNavigator.goToRouteScreen(
                    context = activity,
                    poiId = event.poiId,
                    katec = event.katec,
                    name = event.name,
                    address = event.address,
                )
            }

            // start 패키지 요청 화면
            event is ParkingEvent.MoveToProductRequestScreen -> {
                // The request is tied to the map camera centre, not to the device location.
                val centerPos = mapViewModel.mapCameraState.value.pos
                val location = AppRuntime.delegate.location
                // A reverse-geocode result that is null at any level becomes an empty string. For
                // example, a centre with no resolvable address name gives "", so a toast is shown
                // and the request page never opens.
                val centerAddress =
                    location.getLocation(centerPos.latitude, centerPos.longitude)?.address?.name ?: ""
                if (centerAddress.isEmpty()) {
                    viewModel.showToast(
                        res = NaviVerticalStringIds.navi_vertical_composite_parking_product_request_address_not_found
                    )
                } else {
                    // No POI is known here, so poiId and poiName are null. On success,
                    // ProductRequestSuccessHandler gets the same centre that was sent.
                    ParkingNavigator.goToProductRequestPage(
                        context = activity,
                        lat = centerPos.latitude,
                        lng = centerPos.longitude,
                        address = centerAddress,
                        poiId = null,
                        poiName = null,
                        onResult = ProductRequestSuccessHandler(
                            viewModel,
                            centerPos
                        )
                    )
                }
            }
            // end 패키지 요청 화면

            event is ParkingEvent.ShowFrontPopup -> {
                // This `return` exits invoke itself, so a finishing activity never shows the
                // popup.
                if (activity.isFinishing) {
                    return
                }
                // One state object is shared by the landing, close, no-more, show and back
                // handlers, so they all act on the same popup contents.
                val popupState = FrontPopupEventState(event)
                // withStarted suspends invoke until the activity lifecycle is at least STARTED,
                // then shows the dialog. A popup requested while the activity is stopped therefore
                // waits until it starts again.
                activity.lifecycle.withStarted {
                    FrontPopupDialog.show(
                        activity,
                        popupState.contents,
                        FrontPopupLandingHandler(popupState, activity),
                        ClickCloseHandler(popupState),
                        ClickNoMoreHandler(popupState),
                        ShowPopupTracker(popupState),
                        BackPressedHandler(popupState),
                    )
                }
            }

            event is ParkingEvent.ShowParkingLotDetail -> {
                // The analytics event depends on nearby items: with some, the other-lot variant is
                // logged, and without any, the detail and product are logged.
                if (event.nearItems.isNotEmpty()) {
                    ParkingAnalyticsLogger.sendShowGarriVexWaitingPopupAnotherGarriVex(
                        event.nearItems
                    )
                } else {
                    ParkingAnalyticsLogger.sendShowGarriVexWaitingPopup(
                        event.parkingLotDetail,
                        event.product
                    )
                }
                with(DialogUtil) {
                    // No title is given, and the content lambda builds the waiting layout from the
                    // event, both view models and the activity.
                    activity.showConfirmDialog(
                        title = null,
                        content = {
                            GarriVexWaitingContent(
                                GarriVexWaitingEventState(event),
                                activity,
                                viewModel,
                                mapViewModel
                            )
                        },
                    )
                }
            }

            event is ParkingEvent.ShowNearItems -> {
                // The same split as ShowParkingLotDetail: a non-empty nearby list logs the
                // other-lot popup, and an empty one logs the plain success popup.
                if (event.nearItems.isNotEmpty()) {
                    ParkingAnalyticsLogger.sendShowProductRequestSuccessAnotherGarriVexPopup(event.nearItems)
                } else {
                    ParkingAnalyticsLogger.sendShowProductRequestSuccessPopup()
                }
                with(DialogUtil) {
                    activity.showConfirmDialog(
                        title = null,
                        content = GarriVexDialogContent(event, activity, viewModel, mapViewModel),
                    )
                }
            }

            event is ParkingEvent.MoveGarriVexWaitingListPage -> {
                ParkingNavigator.goToGarriVexWaitingListPage(activity, event.ref)
            }

            event is ParkingEvent.MoveToTicketAfterEnteringPage -> {
                ParkingNavigator.goToTicketAfterEnteringPage(activity, event.afterEnteringItem)
            }

            event is ParkingEvent.ShowInOutLog -> {
                // The popup is logged before it is shown. Closing goes to
                // EnteringPassPopupCloseHandler, and register goes to EnteringPassRegisterHandler
                // with the event and activity.
                AfterEnteringAnalytics.sendEventAfterEnteringPassPopup()
                with(DialogUtil) {
                    activity.showConfirmDialog(
                        title = activity.getString(NaviVerticalStringIds.navi_parking_ticket_after_entering_pass_popup_title),
                        content = PassPopupDescContent(activity),
                        iconRes = DrawableIds.navi_ic_48_info,
                        cancelBtnString = activity.getString(NaviVerticalStringIds.navi_vertical_close),
                        okBtnString = activity.getString(NaviVerticalStringIds.navi_parking_ticket_after_entering_pass_register),
                        negativeListener = EnteringPassPopupCloseHandler,
                        positiveListener = EnteringPassRegisterHandler(event, activity),
                    )
                }
            }

            event is ParkingEvent.KeywordSearch -> {
                // Any selected lot is cleared before the search area changes.
                viewModel.unSelectParkingLot()

                // Uses the same condition as the one-second delay at the top of invoke, without
                // the event-type test.
                val deviceBasedSearch =
                    !AppRuntime.delegate.app.isNaviApp && viewModel.initialize

                // The area is the event's katec if given. Otherwise it is the device GPS point in
                // device-based mode, or else the map camera centre.
                val satec = event.katec
                    ?: if (deviceBasedSearch) {
                        AppRuntime.delegate.location.currentGpsPoint().toKatec()
                    } else {
                        mapViewModel.mapCameraState.value.pos.toKatec()
                    }

                // The area is converted back to WGS84 to reverse-geocode it. currentAddress stays
                // null when any part of the lookup is missing.
                val centerPos = satec.toWgs84()
                val currentAddress = AppRuntime.delegate.location
                    .getLocation(centerPos.latitude, centerPos.longitude)?.address?.name

                val latestKeyword = event.keyword
                // A null keyword stays null. An empty keyword falls back to the stored search
                // keyword, or "" if that is null. A non-empty keyword is used as given. For
                // example, "" with stored "station" gives "station".
                val updateKeyword = latestKeyword?.let {
                    it.ifEmpty { viewModel.searchState.value.searchKeyword ?: "" }
                }

                // Works like the keyword rule, but a null event keyword falls through to
                // currentAddress. For example, keyword null at an area named "Main St" displays
                // "Main St".
                val updateDisplayKeyword = latestKeyword?.let {
                    it.ifEmpty { viewModel.searchState.value.displayKeyword ?: "" }
                } ?: currentAddress

                // Auto search is turned off in device-based mode. In that mode the explicit
                // awaitUpdateParkingLotInfo below does the loading.
                viewModel.updateSearchState(
                    keyword = updateKeyword,
                    displayKeyword = updateDisplayKeyword,
                    areaKatec = satec,
                    useDefaultArea = true,
                    autoSearch = !deviceBasedSearch,
                )

                // Filter UI state is rebuilt first, then the detail-option panel visibility is set
                // from the event, before lots are reloaded.
                viewModel.updateFilterUiState()
                viewModel.updateDetailOptionFilterState(show = event.keepDetailFilterOpenState)

                // Reloads around the search area with minDistance = 1000 and no error popup. The
                // event's parkingLotId is passed for first selection, and may be null.
                viewModel
                    .awaitUpdateParkingLotInfo(
                        dest = ParkingMapDest
                            .fromMap(
                                mapCamera = mapViewModel.mapCameraState.value,
                                dest = satec.toWgs84(),
                                minDistance = 1000,
                            ),
                        requiredShowErrorPopup = false,
                        selectFirstParkingLotId = event.parkingLotId,
                    )

                // Only in device-based mode, after loading has finished and 100 ms have passed, is
                // the background loading indicator hidden. This only happens if a shared map proxy
                // exists.
                if (deviceBasedSearch) {
                    delay(100)
                    kotlin.run {
                        MapStateHolder.sharedProxy?.setBgLoadingVisible(false)
                    }
                }
            }
        }
    }
}
