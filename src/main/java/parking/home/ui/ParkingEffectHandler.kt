package parking.home.ui

import J0.A1_2
import J0.q0_2
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.withStarted
import app.lorbeto.toKatec
import app.lorbeto.toWgs84
import app.kakaomap3.MapStateHolder
import app.map.binding.MapStateBinder
import app.map.marker2.ParkingMapDest
import app.parking.analytics.ParkingAnalyticsLogger
import app.parking.ui.ObreZa
import app.parking.ui.ParkingHomeUiState
import app.parking.ui.ParkingLotState
import app.resource2.DrawableIds
import app.resources7.NaviVerticalStringIds
import app.runtime.AppRuntime
import app.ticket.AfterEnteringAnalytics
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
 * Runs one ParkingEvent. A new handler is built for each event, with the view models, the
 * activity, the scope and the shared UI state holders that the dialogs and callbacks need.
 */
internal class ParkingEffectHandler(
    private val viewModel: ParkingDeepLinkViewModel,
    private val event: ParkingEvent,
    private val mapViewModel: ParkingMapViewModel,
    private val activity: AppCompatActivity,
    private val coroutineScope: CoroutineScope,
    private val mapBinder: Ref.ObjectRef<MapStateBinder?>,
    private val homeUiState: A1_2<ParkingHomeUiState>,
    private val filterState: A1_2<ObreZa>,
    private val optionsState: q0_2<List<ObreZa.Filter.OptionItem>>,
) {

    /**
     * Suspends for as long as the matching branch suspends. The when picks the first branch whose
     * type matches, and an event that matches no branch does nothing.
     */
    suspend operator fun invoke() {
        // Outside the navi app, while viewModel.initialize is true, every NavigationEffect waits
        // one second before its branch runs. The wait comes before the when, so it applies to
        // every event of that kind.
        if (!AppRuntime.delegate.app.isNaviApp && viewModel.initialize && event is ParkingEvent.NavigationEffect) {
            delay(1000)
        }
        when {
            // REGION: 화면
            event is ParkingEvent.OnResume -> {
                AppRuntime.delegate.connection.connect()

                viewModel.refresh()

                // The saved camera is restored only in the Local or Detail state; in any other
                // state the camera is left where it is.
                val parkingLotState = viewModel.uiState.value.parkingLot
                val isRequiredMovePreviousCameraPosition =
                    (parkingLotState is ParkingLotState.LocalState) || (parkingLotState is ParkingLotState.DetailState)
                if (isRequiredMovePreviousCameraPosition) {
                    mapViewModel.getSavedCameraState()?.let { state ->
                        val invalidRect = state.inValidRect()
                        // A saved state whose rect is invalid is dropped rather than applied.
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
                // Cleared after every resume, whether or not it was applied, so a later resume
                // cannot reapply a stale position. The next pause saves a fresh one.
                mapViewModel.setMapCameraState(null)
            }

            event is ParkingEvent.OnPause -> {
                // Pairs with connect() in OnResume.
                AppRuntime.delegate.connection.disconnect()

                // Snapshot of the camera at pause time, read back by OnResume.
                mapViewModel.setMapCameraState(mapViewModel.mapCameraState.value)
            }

            // REGION: 마커
            event is ParkingEvent.UpdateParkingLotMarkers -> {
                val parkingLotInfos = event.parkingLotInfos
                // An empty list clears all markers, and no lot selection is attempted.
                if (parkingLotInfos.isNotEmpty()) {
                    mapViewModel.updateParkingLotMarkers(
                        parkingLotInfos = parkingLotInfos,
                        filter = event.filter,
                        selectedParkingLotId = event.parkingLotId,
                        moveCamera = event.moveToCameraFit
                    )
                    // Runs only after the markers have been updated with the same parkingLotId.
                    viewModel.selectParkingLotIfNeeded(
                        parkingLotId = event.parkingLotId,
                        parkingLotNotFoundErrorRes = event.parkingLotNotFoundErrorRes,
                    )
                } else {
                    mapViewModel.clearMarkers()
                }
            }

            event is ParkingEvent.AwaitUpdateParkingLotInfo -> {
                // The destination is built from the current camera. Errors show a popup and no lot
                // is preselected, unlike KeywordSearch.
                viewModel.awaitUpdateParkingLotInfo(
                    dest = ParkingMapDest.fromMap(
                        cameraState = mapViewModel.mapCameraState.value,
                        centerPos = mapViewModel.mapCameraState.value.pos,
                    ),
                    requiredShowErrorPopup = true,
                    selectFirstParkingLotId = null,
                )
            }

            event is ParkingEvent.SelectParkingLot -> {
                // A non-null lot is selected in both view models. Null unselects it and refocuses
                // the marker without moving the camera.
                if (event.parkingLotInfo != null) {
                    viewModel.clickMarker(event.parkingLotInfo)
                    mapViewModel.clickMarker(event.parkingLotInfo, true)
                } else {
                    viewModel.unSelectParkingLot()
                    mapViewModel.awaitFocusMarker(moveCamera = false)
                }
            }

            event is ParkingEvent.GoParkingSearch -> {
                AppRuntime.delegate.screen.showVerticalSearchScreen(
                    callingActivity = activity,
                    run = SearchItem.Parking,
                    callback = ParkingInfoCallback(viewModel, coroutineScope, homeUiState),
                )
            }

            event is ParkingEvent.ShowDatePicker -> {
                val date = event.date
                val fromStr = activity.getString(NaviVerticalStringIds.navi_vertical_close)
                val toStr =
                    activity.getString(NaviVerticalStringIds.navi_vertical_parking_filter_dialog_apply)
                with(DialogUtil) {
                    activity.showDateTimePickerDialog(
                        today = "",
                        maxDayInMonth = 14,
                        maxMonthInYear = 10,
                        selectedDateTime = date,
                        bottomButtonsVisible = true,
                        freeSelectable = true,
                        closeButtonText = fromStr,
                        confirmButtonText = toStr,
                        cancelListener = NoOpAction,
                        confirmListener = SelectedDateHandler(viewModel, filterState)
                    )
                }
            }

            event is ParkingEvent.ShowOptionList -> {
                with(DialogUtil) {
                    activity.showConfirmDialog(
                        title = activity.getString(NaviVerticalStringIds.navi_vertical_parking_filter_option_title),
                        titleContents = FilterOptionsContent(
                            optionItems = optionsState
                        ),
                        showShadow = true,
                        showCloseBtn = true,
                        leftButtonText = activity.getString(NaviVerticalStringIds.navi_vertical_close),
                        rightButtonText = activity.getString(NaviVerticalStringIds.navi_vertical_parking_filter_dialog_apply),
                        onLeftButtonActionListener = OptionListApplier(event, optionsState),
                        onRightButtonActionListener = FilterStateUpdater(
                            viewModel,
                            optionsState
                        ),
                    )
                }
            }

            event is ParkingEvent.ShowSortOptions -> {
                val title =
                    activity.getString(NaviVerticalStringIds.navi_vertical_parking_filter_dialog_apply)
                val sorts = event.sort.optionList
                // Each sort option becomes one picker item; the picker allows a single choice
                // (multiItem = false).
                val pickerItems = sorts.map { it.toPickerItem(activity) }

                with(DialogUtil) {
                    activity.showPicker(
                        multiItem = false,
                        dateTimeType = false,
                        title = title,
                        selectList = pickerItems,
                        resultListener = SortResultHandler(viewModel, event),
                    )
                }
            }

            // REGION: 패스
            event is ParkingEvent.MoveRegisterPassPage -> {
                // Opened with no car, log or lot id; the WithInOutLog variant below passes all
                // three.
                ParkingNavigator.goToPassRegisterPageFromHome(
                    callingActivity = activity,
                    passCarId = null,
                    passInOutLogId = null,
                    parkingLotId = null,
                    refererInfo = event.ref,
                )
            }

            event is ParkingEvent.MoveRegisterPassPageWithInOutLog -> {
                ParkingNavigator.goToPassRegisterPageFromHome(
                    callingActivity = activity,
                    passCarId = event.carId,
                    passInOutLogId = event.inOutLogId,
                    parkingLotId = event.parkingLotId,
                    refererInfo = event.ref,
                )
            }

            // REGION: 정기권
            event is ParkingEvent.MoveRegisterPassPageForManage -> {
                ParkingNavigator.goToPassRegisterPageForManage(
                    callingActivity = activity,
                    passUserInfo = event.passUserInfo,
                    refererInfo = event.ref,
                )
            }

            event is ParkingEvent.MoveRegisterPassPageForPaymentWarning -> {
                // Billing is required only when the event came from a deep link.
                ParkingNavigator.goToPassRegisterPageForPaymentWarning(
                    callingActivity = activity,
                    passUserInfo = event.passUserInfo,
                    requireBilling = event.isFromDeeplink,
                    refererInfo = event.ref,
                )
            }

            event is ParkingEvent.ShowOnsitePopup -> {
                ParkingAnalyticsLogger.sendEventShowOnSiteInOutLog()
                with(DialogUtil) {
                    activity.showConfirmDialog(
                        title = activity.getString(NaviVerticalStringIds.navi_vertical_parking_onsite_title),
                        contents = activity.getString(NaviVerticalStringIds.navi_vertical_parking_onsite_message),
                        imageResId = DrawableIds.navi_ic_48_info,
                        leftButtonText = activity.getString(NaviVerticalStringIds.navi_vertical_close),
                        rightButtonText = activity.getString(NaviVerticalStringIds.navi_parking_button_text_use),
                        onLeftButtonActionListener = EmptyBooleanHandler,
                        onRightButtonActionListener = OnsitePopupClickHandler(viewModel),
                    )
                }
            }

            event is ParkingEvent.MoveBookingPage -> {
                ParkingNavigator.goToBookingPage(activity, event.bookingId)
            }

            // REGION: 차량
            event is ParkingEvent.ShowCarAddScreen -> {
                ParkingAnalyticsLogger.sendEventClickAddCar()
                AppRuntime.delegate.carInfo.showCarAddScreen(activity, "PARKING", "PARKING")
            }

            event is ParkingEvent.ShowCarSelectDialog -> {
                ParkingAnalyticsLogger.sendEventSelectedCar()
                AppRuntime.delegate.carInfo.showCarSelectPopup(
                    activity,
                    "PARKING",
                    false,
                    true,
                    "PARKING",
                    callback = SelectCarCallback(coroutineScope, activity, viewModel, event),
                )
            }

            event is ParkingEvent.SetSelectedCar -> {
                // Launched rather than awaited, so invoke returns before the car selection
                // finishes.
                coroutineScope.launch(
                    block = SelectCarByIdCoroutine(activity, event, viewModel),
                )
            }

            // REGION: 상품
            event is ParkingEvent.MovePoiDetailPage -> {
                ParkingNavigator.goToPoiDetailPage(
                    callingActivity = activity,
                    parkingLotId = event.parkingLotId,
                    fixedPackageId = event.packageId,
                    isFromDeeplinkOrAutoExpirationPopup = event.isFromDeeplink,
                    refererInfo = event.ref
                )
            }

            event is ParkingEvent.MoveProductDetailPage -> {
                ParkingNavigator.goToProductDetailPage(
                    callingActivity = activity,
                    packageId = event.packageId,
                    productCode = event.productCode,
                    refererInfo = event.ref
                )
            }

            event is ParkingEvent.ChangeBottomSheetValue -> {
                // Each sheet change runs in its own coroutine, so invoke never waits for the sheet
                // animation. The when covers all four SheetValue cases.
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
                mapViewModel.awaitFocusMarker(event.parkingLotInfo, event.moveCamera)
            }

            event is ParkingEvent.SetMapZoomingEnable -> {
                mapViewModel.updateZoomingEnable(event.enable)
            }

            event is ParkingEvent.SetMapCurrentLocationVisible -> {
                mapViewModel.updateCurrentLocationVisible(event.visible)
            }

            event is ParkingEvent.SetMapCenterMarker -> {
                mapViewModel.updateCenterMarker(event.centerPos, event.moveCamera, event.isAnimate)
            }

            event is ParkingEvent.MoveCamera -> {
                mapViewModel.moveCamera(pos = event.pos, isAnimate = event.isAnimate)
            }

            // REGION: 정기권 안내 페이지
            event is ParkingEvent.MoveGarriVexManagePage -> {
                ParkingNavigator.goToGarriVexManagePage(activity)
            }

            event is ParkingEvent.MoveGarriVexBillsPage -> {
                ParkingNavigator.goToGarriVexBillsPage(
                    callingActivity = activity,
                    serviceToken = event.token,
                    refererInfo = event.ref
                )
            }

            // REGION: 길안내
            event is ParkingEvent.MoveToRouteScreen -> {
                // The map binder is released before leaving, except when the activity is
                // ParkingHomeActivity.
                if (activity !is ParkingHomeActivity) {
                    mapBinder.element?.release()
                }
                ParkingNavigator.goToRouteScreen(
                    callingActivity = activity,
                    poiId = event.poiId,
                    katec = event.katec,
                    name = event.name,
                    address = event.address,
                )
            }

            // start 패키지 요청 화면
            event is ParkingEvent.MoveToProductRequestScreen -> {
                val centerPos = mapViewModel.mapCameraState.value.pos
                val location = AppRuntime.delegate.location
                // If reverse geocoding of the camera center yields no location or no address name,
                // the result is "".
                val centerAddress =
                    location.getLocation(centerPos.latitude, centerPos.longitude)?.address?.name ?: ""
                // With no address, a toast is shown and the request page is not opened.
                if (centerAddress.isEmpty()) {
                    viewModel.showToast(
                        stringId = NaviVerticalStringIds.navi_vertical_composite_parking_product_request_address_not_found
                    )
                } else {
                    ParkingNavigator.goToProductRequestPage(
                        callingActivity = activity,
                        latitude = centerPos.latitude,
                        longitude = centerPos.longitude,
                        address = centerAddress,
                        regionId = null,
                        refererInfo = null,
                        requestSuccessCallback = ProductRequestSuccessHandler(
                            viewModel,
                            centerPos
                        )
                    )
                }
            }
            // end 패키지 요청 화면

            event is ParkingEvent.ShowFrontPopup -> {
                // Exits invoke without showing anything once the activity is finishing.
                if (activity.isFinishing) {
                    return
                }
                // Suspends until the lifecycle is at least STARTED, so the popup is shown only
                // then and invoke waits until that point.
                activity.lifecycle.withStarted {
                    FrontPopupDialog.show(
                        activity,
                        event.contents,
                        FrontPopupContentClickHandler(event, activity),
                        FrontPopupCloseHandler(event),
                        FrontPopupNeverShowHandler(event),
                        FrontPopupShowHandler(event),
                        FrontPopupDismissHandler(event),
                    )
                }
            }

            event is ParkingEvent.ShowParkingLotDetail -> {
                // Only the analytics event depends on nearItems; the dialog is the same in both
                // cases.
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
                    activity.showConfirmDialog(
                        title = null,
                        titleContents = GarriVexWaitingContent(
                            event,
                            activity,
                            viewModel,
                            mapViewModel
                        ),
                        showShadow = true,
                        showCloseBtn = true,
                    )
                }
            }

            event is ParkingEvent.ShowNearItems -> {
                // Only the analytics event depends on nearItems; the dialog is the same in both
                // cases.
                if (event.nearItems.isNotEmpty()) {
                    ParkingAnalyticsLogger.sendShowProductRequestSuccessAnotherGarriVexPopup(event.nearItems)
                } else {
                    ParkingAnalyticsLogger.sendShowProductRequestSuccessPopup()
                }
                with(DialogUtil) {
                    activity.showConfirmDialog(
                        title = null,
                        titleContents = GarriVexDialogContent(event, activity, viewModel, mapViewModel),
                        showShadow = true,
                        showCloseBtn = true,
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
                AfterEnteringAnalytics.sendEventAfterEnteringPassPopup()
                with(DialogUtil) {
                    activity.showConfirmDialog(
                        title = activity.getString(NaviVerticalStringIds.navi_parking_ticket_after_entering_pass_popup_title),
                        titleContents = PassPopupDescContent(activity),
                        imageResId = DrawableIds.navi_ic_48_info,
                        leftButtonText = activity.getString(NaviVerticalStringIds.navi_vertical_close),
                        rightButtonText = activity.getString(NaviVerticalStringIds.navi_parking_ticket_after_entering_pass_register),
                        onLeftButtonActionListener = EnteringPassPopupCloseHandler,
                        onRightButtonActionListener = EnteringPassRegisterHandler(event, activity),
                    )
                }
            }

            event is ParkingEvent.KeywordSearch -> {
                // The current selection is cleared before the search area changes.
                viewModel.unSelectParkingLot()

                // The same condition as the delay at the top of invoke, without the event-type
                // check.
                val deviceBasedSearch =
                    !AppRuntime.delegate.app.isNaviApp && viewModel.initialize

                // The search area is the event's katec if present. Otherwise it is the device's
                // GPS point for a device-based search, or the map camera center. It is converted
                // to WGS84 only to look up an address.
                val satec = event.katec
                    ?: if (deviceBasedSearch) {
                        toKatec(AppRuntime.delegate.location.currentGpsPoint())
                    } else {
                        toKatec(mapViewModel.mapCameraState.value.pos)
                    }

                val centerPos = toWgs84(satec)
                val currentAddress = AppRuntime.delegate.location
                    .getLocation(centerPos.latitude, centerPos.longitude)?.address?.name

                val latestKeyword = event.keyword
                // A null keyword stays null. An empty keyword falls back to the previous search
                // keyword, then to "".
                val updateKeyword = latestKeyword?.let {
                    it.ifEmpty { viewModel.searchState.value.searchKeyword ?: "" }
                }

                // A null keyword shows the reverse-geocoded address, which may itself be null. An
                // empty keyword reuses the previous display keyword; for example, "" with a
                // previous display keyword "X" gives "X".
                val updateDisplayKeyword = latestKeyword?.let {
                    it.ifEmpty { viewModel.searchState.value.displayKeyword ?: "" }
                } ?: currentAddress

                // Auto search is turned off for device-based searches; the awaited update below
                // fetches the results instead.
                viewModel.updateSearchState(
                    keyword = updateKeyword,
                    displayKeyword = updateDisplayKeyword,
                    areaKatec = satec,
                    useDefaultArea = true,
                    autoSearch = !deviceBasedSearch,
                )

                viewModel.updateFilterUiState(
                    isSearch = event.keepDetailFilterOpenState
                )

                // Centered on the same point as the search state. Error popups are suppressed
                // here, unlike AwaitUpdateParkingLotInfo, and the event's lot is selected first if
                // given.
                viewModel
                    .awaitUpdateParkingLotInfo(
                        dest = ParkingMapDest
                            .fromMap(
                                cameraState = mapViewModel.mapCameraState.value,
                                centerPos = toWgs84(satec),
                                zoomDiff = 1000,
                            ),
                        requiredShowErrorPopup = false,
                        selectFirstParkingLotId = event.parkingLotId,
                    )

                // Only for device-based searches: after the update, wait 100 ms and then hide the
                // background loading. Nothing happens when sharedProxy is null.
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
