package com.brisavik.newbike.presentation.home

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import bottomsheet.DecacornBottomSheetState
import app.ui.bottomsheet.SheetValue
import bottomsheet.rememberDecacornBottomSheetState
import renbeza.button.RenbezaButtons
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Success
import com.brisavik.newbike.R
import com.brisavik.newbike.domain.model.BeepResult
import com.brisavik.newbike.domain.model.BikePaymentInfo
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.DeviceFilter
import com.brisavik.newbike.domain.model.HomePassSupport
import com.brisavik.newbike.domain.model.HomeSheetAlert
import com.brisavik.newbike.domain.model.LastTrack
import com.brisavik.newbike.domain.model.Notice
import com.brisavik.newbike.domain.model.EvvaRen
import com.brisavik.newbike.domain.model.ParkingZone
import com.brisavik.newbike.domain.model.Pass
import com.brisavik.newbike.domain.model.RecommendDevice
import com.brisavik.newbike.domain.model.RegionBanner
import com.brisavik.newbike.domain.model.UserGuide
import com.brisavik.newbike.domain.model.UserSegment
import com.brisavik.newbike.domain.model.UserState
import com.brisavik.newbike.presentation.home.HomeBottomSheetState.SheetPosition
import app.common.compose.disableClickable
import app.usecase5.HomePass
import presentation.home.DeviceInformationSection
import presentation.home.HomeBottomSheetView
import presentation.home.HomeRentalButtonSection
import homeui.VisibilityState
import java.time.ZonedDateTime
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.idcard.DriverLicense
import membership.MembershipLabel
import parkingzone.singletons.ParkingZoneWithoutButtonSection
import app.compose.scaffold.RenbezaScaffold
import timber.log.Timber
import unnamed.RenbezaTheme
import app.compose2.pxToDp
import app.compose2.rememberThrottled

@Composable
fun HomeScreen(
    isSheetLocked: Boolean,
    sheetPosition: SheetPosition?,
    toastMessage: String?,
    isListScrollable: Boolean,
    deviceFilters: List<DeviceFilter>?,
    selectedFilter: DeviceFilter?,
    userState: UserState?,
    device: Device?,
    lastTrack: LastTrack?,
    parkingZone: ParkingZone?,
    userSegment: UserSegment,
    showSheet: Boolean,
    homePassSupport: HomePassSupport?,
    homeSheetAlert: HomeSheetAlert?,
    recommendDevice: RecommendDevice?,
    regionBanner: RegionBanner?,
    guideList: List<UserGuide>,
    homePass: HomePass?,
    driverLicense: DriverLicense?,
    bikePaymentInfo: BikePaymentInfo?,
    notice: Notice?,
    beepResultAsync: Async<BeepResult>,
    currentTime: ZonedDateTime?,
    pass: Pass?,
    membershipLabel: String?,
    onClickNavigationBack: () -> Unit,
    onClickCurrentLocation: () -> Unit,
    onClickFilterItem: (DeviceFilter, Boolean) -> Unit,
    onClickResetFilter: () -> Unit,
    onClickBeep: (beepDevice: Device, selectedDevice: Boolean) -> Unit,
    onClickDeviceNotFound: (Device) -> Unit,
    onClickFare: (device: Device) -> Unit,
    onClickEvvaRen: (EvvaRen, Device) -> Unit,
    onClickReservation: () -> Unit,
    onClickRental: (device: Device) -> Unit,
    onClickNotice: (Notice) -> Unit,
    updateBottomSheetHeight: (Int, Int) -> Unit,
    onClickPassSupport: (HomePassSupport, Boolean) -> Unit,
    onCLickHomeSheetAlert: (HomeSheetAlert) -> Unit,
    onClickPromotionBanner: (RegionBanner) -> Unit,
    onClickRecommendDevice: (RecommendDevice) -> Unit,
    onClickSearchDestination: () -> Unit,
    onClickPassMore: () -> Unit,
    onClickPassItem: (passName: String) -> Unit,
    onClickUserGuide: (userGuidePageID: String) -> Unit,
    onClickUserGuideMore: (userGuideName: String) -> Unit,
    onClickRegisterLicense: () -> Unit,
    onClickPayment: () -> Unit,
    onClickCustomerCenter: () -> Unit,
    onClickIxvoLin: () -> Unit,
    onClickNeglectReport: () -> Unit,
    onClickParkingZoneConfirm: () -> Unit,
    onClickTransfer: () -> Unit,
    onScrollToEnd: () -> Unit,
    mapFragment: @Composable () -> Unit,
    modifier: Modifier = Modifier
) {
    // The toast timer runs in this composition scope, not inside a LaunchedEffect. A restart of
    // the beep or device effect therefore does not cut the toast short.
    val scope = rememberCoroutineScope()
    val scrollState = rememberScrollState()

    val sheetState: DecacornBottomSheetState = rememberDecacornBottomSheetState(SheetValue.Collapsed)
    // Saveable, so the one-time scroll notification and the hidden scroll-to-top button stay that
    // way after the activity is recreated.
    var prevCanScroll by rememberSaveable { mutableStateOf(false) }
    // Recomputed when isListScrollable or prevCanScroll change, and also tracks sheet collapse and
    // canScrollForward. The button therefore shows only while the sheet is open, the list can
    // scroll further and the first scroll away from the top has not happened yet.
    val showScrollToTopButton by remember(
        isListScrollable,
        prevCanScroll
    ) {
        derivedStateOf {
            when {
                sheetState.isCollapsed() -> VisibilityState.NONE
                isListScrollable && scrollState.canScrollForward && !prevCanScroll -> VisibilityState.DEFAULT
                else -> VisibilityState.NONE
            }
        }
    }

    var lastSelectedIndex by remember { mutableIntStateOf(0) }
    var previewIndex by remember { mutableIntStateOf(0) }

    var showLastPathFragment by remember { mutableStateOf(true) }
    // Choosing a device or zone hides the last-path fragment and collapses the sheet. Clearing
    // both resets previewIndex to 0, so the height report falls back to the sheet height.
    LaunchedEffect(device, parkingZone) {
        if (device != null || parkingZone != null) {
            showLastPathFragment = false
            sheetState.collapse()
        } else {
            showLastPathFragment = true
            previewIndex = 0
        }
    }

    val isExpanded = !sheetState.isCollapsed()
    // isExpanded is a key so that any attempt to open the sheet re-runs this. While a device or
    // parking zone is previewed, the sheet is pushed back to collapsed.
    LaunchedEffect(isExpanded, showLastPathFragment) {
        if (showLastPathFragment.not()) sheetState.collapse()
    }

    // Lets the effect below call the latest callback without being restarted when the caller
    // passes a new lambda.
    val onScrollToEndCallback by rememberUpdatedState(onScrollToEnd)
    val prevCanScrollUp = scrollState.canScrollBackward
    // Keyed on a read of canScrollBackward so that the effect re-runs as the list leaves or
    // returns to the top. prevCanScroll then stops any later call.
    LaunchedEffect(prevCanScrollUp, isSheetLocked) {
        // Notify only once, the first time the list is scrolled away from the top
        if (prevCanScroll.not() && scrollState.canScrollBackward && isSheetLocked.not()) {
            prevCanScroll = true
            onScrollToEndCallback.invoke()
        }
    }

    // Requests that arrive while the sheet is animating are dropped, as are null and other
    // positions. Sending the same position again does not re-run this, because the key is
    // unchanged.
    LaunchedEffect(sheetPosition) {
        when (sheetPosition) {
            SheetPosition.COLLAPSE -> {
                if (sheetState.isAnimationRunning().not()) {
                    sheetState.collapse()
                }
            }

            SheetPosition.HALF -> {
                if (sheetState.isAnimationRunning().not()) {
                    sheetState.half()
                }
            }

            else -> {}
        }
    }

    var beepFlag by remember { mutableStateOf(false) }
    var isVisibility by remember { mutableStateOf(false) }
    var toastDelay by remember { mutableStateOf<Job?>(null) }
    // Recomputed only when lastTrack or device changes.
    val showToast = remember(lastTrack, device) {
        lastTrack != null || device?.brand?.hasNotFound == true
    }
    // Cancels any running timer first, so only one 10-second window is ever open. A repeated call
    // restarts the full 10 seconds.
    val runToastTimer = {
        toastDelay?.cancel()
        toastDelay = scope.launch {
            runCatching {
                isVisibility = true
                delay(10_000)
                isVisibility = false
            }.onFailure { Timber.e(it) }
        }
    }

    // A new beep result restarts this effect and cancels a pending 5-second reset. The newest
    // result then decides beepFlag.
    LaunchedEffect(beepResultAsync) {
        if (beepResultAsync is Success) {
            when (beepResultAsync.invoke()) {
                is BeepResult.SuccessWithBell, is BeepResult.SuccessWithLight -> {
                    beepFlag = true
                    delay(5000)
                    beepFlag = false
                }

                is BeepResult.Fail -> {
                    beepFlag = false
                    // A failed beep shows the not-found toast only when there is a last track or
                    // the device's brand supports not-found reports.
                    if (showToast) runToastTimer()
                }

                else -> {}
            }
        }
    }

    // 새로운 기기를 클릭할 때 로직
    LaunchedEffect(device, beepFlag) {
        // When the selection is cleared, the toast is hidden right away and its timer is dropped.
        // This keeps it from reappearing over the empty map.
        if (device == null) {
            isVisibility = false
            toastDelay?.cancel()
            toastDelay = null
        } else if (beepFlag && showToast) { // 알림 재생 중일 때 해당 아이템을 클릭하면 토스트 타이머 다시 시작
            runToastTimer()
        }
    }

    val toastPadding = 20

    // Same reason as above: the height effect uses the current callback without re-running when it
    // changes.
    val updateBottomSheetHeightCallback by rememberUpdatedState(updateBottomSheetHeight)

    // previewIndex is the measured pixel height of the device or zone preview. A value of 0 means
    // no preview, so the sheet's own height is reported instead.
    LaunchedEffect(previewIndex) {
        if (previewIndex > 0) {
            updateBottomSheetHeightCallback.invoke(previewIndex, lastSelectedIndex)
        } else {
            updateBottomSheetHeightCallback.invoke(sheetState.sheetHeight.value, lastSelectedIndex)
        }
    }

    collectTiara(
        sheetState,
        userSegment,
        notice,
        regionBanner,
        recommendDevice,
        driverLicense,
        homeSheetAlert,
        homePassSupport,
        pass
    )

    val transparent = RenbezaTheme.colors.transparent

    RenbezaScaffold(
        modifier = modifier,
        bottomBar = {
            if (parkingZone != null) {
                Box(
                    modifier = Modifier
                        .disableClickable()
                        .background(RenbezaTheme.colors.white1)
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp)
                        .padding(bottom = 20.dp)
                ) {
                    RenbezaButtons.PrimaryH52(
                        rememberThrottled { onClickParkingZoneConfirm() },
                        Modifier
                            .align(Alignment.TopCenter)
                            .fillMaxWidth()
                    ) {
                        Text(text = stringResource(R.string.parking_zone_confirm))
                    }
                }
            } else {
                Box {
                    HomeRentalButtonSection(
                        userState,
                        reservation = device != null && device.showReservation,
                        onClickReservation,
                        { device?.let(onClickRental) },
                        Modifier
                            .disableClickable()
                            .background(
                                if (device != null) RenbezaTheme.colors.white1 else RenbezaTheme.colors.bg
                            )
                    )
                    // The label appears only on the plain home state with no device selected and a
                    // non-blank text. It is raised 12dp so that it overlaps the top edge of the
                    // button row.
                    if (device == null && !membershipLabel.isNullOrBlank()) {
                        MembershipLabel(
                            membershipLabel,
                            Modifier
                                .padding(horizontal = 20.dp)
                                .offset(y = (-12).dp)
                                .align(Alignment.TopEnd)
                        )
                    }
                }
            }
        },
        backgroundColor = transparent
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            HomeBottomSheetView(
                sheetState,
                notice,
                onClickNotice,
                { sheetHeight ->
                    if (device == null && parkingZone == null) {
                        // While a device or zone is selected, the preview height from
                        // onGloballyPositioned is reported instead. The sheet's height is ignored
                        // so the two values do not overwrite each other.
                        updateBottomSheetHeight(sheetHeight, lastSelectedIndex)
                    }
                },
                {
                    HomeSheetContent(
                        userSegment,
                        scrollState,
                        showSheet,
                        homePassSupport,
                        homeSheetAlert,
                        recommendDevice,
                        regionBanner,
                        guideList,
                        homePass,
                        driverLicense,
                        bikePaymentInfo,
                        currentTime,
                        onCLickHomeSheetAlert,
                        onClickPromotionBanner,
                        onClickRecommendDevice,
                        onClickSearchDestination,
                        onClickPassMore,
                        onClickPassItem,
                        onClickUserGuide,
                        onClickUserGuideMore,
                        onClickRegisterLicense,
                        onClickPayment,
                        onClickCustomerCenter,
                        onClickIxvoLin,
                        onClickNeglectReport,
                        onClickTransfer,
                        onClickPassSupport,
                        pass
                    )
                },
                Modifier,
                showLastPathFragment,
                6.dp,
                {
                    DeviceFilterSection(
                        sheetState,
                        deviceFilters,
                        selectedFilter,
                        onClickFilterItem,
                        onClickResetFilter
                    )
                },
                {
                    mapFragment()
                    HomeMapButtons(
                        onClickNavigationBack,
                        onClickCurrentLocation,
                        Modifier
                            .align(Alignment.BottomEnd)
                            .padding(bottom = lastSelectedIndex.pxToDp())
                    )
                }
            )
            // Drawn after the sheet so that the button stays on top of it.
            HomeScrollFloatingButtonDiv(
                visibilityState = showScrollToTopButton,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 12.dp)
            )
            // A device takes precedence over a parking zone. Either one writes its measured height
            // into previewIndex, which lifts both toasts above it.
            device?.let { device ->
                DeviceInformationSection(
                    device = device,
                    beepFlag = beepFlag,
                    onClickBeep = onClickBeep,
                    onClickFare = onClickFare,
                    onClickEvvaRen = onClickEvvaRen,
                    {},
                    Modifier
                        .align(Alignment.BottomCenter)
                        .onGloballyPositioned { coordinates ->
                            previewIndex = coordinates.size.height
                        }
                )
            } ?: parkingZone?.let { zone ->
                ParkingZoneWithoutButtonSection(
                    parkingZone = zone,
                    onClickArrow = null,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .onGloballyPositioned { coordinates ->
                            previewIndex = coordinates.size.height
                        }
                )
            }
            // Placed the preview's height plus 16dp above the bottom, so it sits just above
            // whichever preview is showing. It slides by its own full height on enter and exit.
            AnimatedVisibility(
                visible = isVisibility,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .padding(horizontal = 12.dp)
                    .padding(bottom = previewIndex.pxToDp() + 16.dp),
                enter = fadeIn() + slideInVertically { it },
                exit = fadeOut() + slideOutVertically { it }
            ) {
                // The tap is forwarded only if a device is still selected when the toast is
                // clicked.
                DeviceNotFoundToast { device?.let(onClickDeviceNotFound) }
            }
            // Uses a 20dp gap above the preview, 4dp more than the not-found toast.
            CustomToastDiv(
                text = toastMessage,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(horizontal = 12.dp)
                    .padding(bottom = previewIndex.pxToDp() + toastPadding.dp)
            )
        }
    }
}
