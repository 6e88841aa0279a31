/*
 * Composes the home screen: a map with a toolbar under a draggable bottom sheet, a bottom bar with
 * rental and reservation buttons or a parking-zone confirm button, and overlays for a selected
 * device or parking zone, a not-found banner and a toast. HomeScreen owns the UI state: the sheet
 * state, the scroll state of the sheet content, the measured preview height and the beep and
 * banner timers. It reports the height that covers the map upward through updateBottomSheetHeight.
 * The sheet's content comes from HomeSheetContent, which picks NewbieHomeSection for a new user
 * segment and DefaultHomeSection otherwise; both stack similar cards in a different order beneath
 * a transfer panel overlay. CollectTiara runs beside the UI and sends EventTracker events whenever
 * the sheet position or a shown card's data changes, while user actions leave through callbacks.
 */
package com.brisavik.newbike.presentation.home

import presentation.home.HomeCustomerSupportSection
import presentation.home.HomeLicenseSection
import presentation.home.HomePassSection
import presentation.home.HomePromotionBannerSection
import presentation.home.HomeRecommendDeviceSection
import presentation.home.HomeSearchDestinationSection
import presentation.home.HomeSheetAlertSection
import presentation.home.HomeTransferSection
import presentation.home.HomeUserGuideSection
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import presentation.home.HomeToolbarSection
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.brisavik.newbike.domain.model.BikePaymentInfo
import com.brisavik.newbike.domain.model.HomePassSupport
import com.brisavik.newbike.domain.model.HomeSheetAlert
import com.brisavik.newbike.domain.model.RecommendDevice
import com.brisavik.newbike.domain.model.RegionBanner
import com.brisavik.newbike.domain.model.UserGuide
import java.time.ZonedDateTime
import app.usecase5.HomePass
import app.idcard.DriverLicense
import app.compose2.pxToDp
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import app.ui.bottomsheet.BottomSheetState
import app.ui.bottomsheet.SheetValue
import app.ui.bottomsheet.rememberRenbezaBottomSheetState
import renbeza.button.RenbezaButtons
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Success
import com.kakao.taxi.R
import com.brisavik.newbike.domain.model.BeepResult
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.DeviceFilter
import com.brisavik.newbike.domain.model.LastTrack
import com.brisavik.newbike.domain.model.Notice
import com.brisavik.newbike.domain.model.EvvaRen
import com.brisavik.newbike.domain.model.ParkingZone
import com.brisavik.newbike.domain.model.Pass
import com.brisavik.newbike.domain.model.UserSegment
import com.brisavik.newbike.domain.model.UserState
import com.brisavik.newbike.presentation.home.HomeBottomSheetState.SheetPosition
import app.common.compose.disableClickable
import presentation.home.DeviceInformationSection
import presentation.home.HomeBottomSheetView
import presentation.home.HomeRentalButtonSection
import presentation.home.FloatingButtonType
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.map.labels.MembershipLabel
import parkingzone.singletons.ParkingZoneWithoutButtonSection
import app.compose.scaffold.RenbezaScaffold
import timber.log.Timber
import unnamed.RenbezaTheme
import app.compose2.rememberThrottled
import androidx.compose.animation.core.Spring
import androidx.compose.animation.expandVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.brisavik.newbike.domain.model.RecommendDeviceProperties
import androidx.compose.ui.graphics.Color
import analytics3.EventTracker
import app.payment.composable.BigPaymentSection
import compose.widget.shadow.cardShadow
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import app.ui.image.RenbezaImage
import app.compose2.throttledClickable
import compose.widget.text.RenbezaText

/**
 * Lays out the sheet cards for a user who is not new. The transfer panel is drawn in a Box over
 * the Column, and the Column opens with a Spacer as tall as that panel, so the cards start below
 * it. When the panel reports it is hidden, it fades out while the Spacer shrinks, so the cards
 * glide up into its place. Cards whose data is null are left out, and the pass cards also need
 * showPass. The search, user guide, payment and customer support cards are always shown.
 */
@Composable
fun DefaultHomeSection(
    showPass: Boolean,
    passSupport: HomePassSupport?,
    sheetAlert: HomeSheetAlert?,
    recommendDevice: RecommendDevice?,
    regionBanner: RegionBanner?,
    guideList: List<UserGuide>,
    homePass: HomePass?,
    driverLicense: DriverLicense?,
    paymentInfo: BikePaymentInfo?,
    transferTime: ZonedDateTime?,
    onClickPassSupport: (HomePassSupport) -> Unit,
    onCLickHomeSheetAlert: (HomeSheetAlert) -> Unit,
    onClickPromotionBanner: (RegionBanner) -> Unit,
    onClickRecommendDevice: (RecommendDevice) -> Unit,
    onClickSearchDestination: () -> Unit,
    onClickPassMore: () -> Unit,
    onClickPassItem: (String) -> Unit,
    onClickUserGuide: (String) -> Unit,
    onClickUserGuideMore: (String) -> Unit,
    onClickRegisterLicense: () -> Unit,
    onClickPayment: () -> Unit,
    onClickCustomerCenter: () -> Unit,
    onClickIxvoLin: () -> Unit,
    onClickNeglectReport: () -> Unit,
    onClickTransferFaq: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Measured height of the transfer panel in pixels; it stays 0 while no transferTime is given,
    // so the Spacer below then takes no room.
    var transferContentHeight by remember { mutableIntStateOf(0) }
    // Starts true so the Spacer reserves room from the first frame; only HomeTransferSection's
    // visibility callback turns it off or back on.
    var isPanelVisible by remember { mutableStateOf(true) }
    // Fades the panel while the Spacer below shrinks; both springs use stiffness 200, so the fade
    // and the collapse move at a similar pace.
    val alpha by animateFloatAsState(
        targetValue = if (isPanelVisible) 1f else 0f,
        animationSpec = spring(stiffness = 200f),
        label = "transferAnimationSpacerAlpha"
    )

    Box(modifier = modifier) {
        // Transfer Section - Overlay
        transferTime?.let {
            // onSizeChanged comes before padding in the chain, so the measured height includes the
            // 6 dp top and bottom padding. For example, a 60 dp card records the pixels of 72 dp,
            // and the Spacer matches the whole padded block.
            HomeTransferSection(
                transferExpirationDateTime = it,
                onClick = onClickTransferFaq,
                onVisibilityChanged = { visible ->
                    isPanelVisible = visible
                },
                modifier = Modifier
                    .onSizeChanged { size -> transferContentHeight = size.height }
                    .padding(horizontal = 20.dp, vertical = 6.dp)
                    .alpha(alpha)
            )
        }

        // Cards are stacked in this order: reserved space, pass support, alert, promotion banner,
        // recommended device, destination search, pass, user guide, license, payment, customer
        // support.
        Column(modifier = Modifier) {
        // 내부적으로 visibility를 관리하여 콘텐츠 영역 확보 (leaf composable)
        AnimatedVisibility(
            visible = isPanelVisible,
            enter = EnterTransition.None,
            exit = shrinkVertically(
                animationSpec = spring(
                    stiffness = 200f,
                    visibilityThreshold = IntSize.VisibilityThreshold
                )
            )
        ) {
            // EnterTransition.None makes the reserved space return at once when the panel shows
            // again, and only the exit is animated; pxToDp turns the measured pixel height into
            // the Spacer's height.
            Spacer(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .fillMaxWidth()
                    .height(pxToDp(transferContentHeight))
            )
        }

        // Pass support needs both showPass and a support entry; a null entry with showPass true
        // renders nothing.
        if (showPass && passSupport != null) {
            HomePassSupportSection(
                passSupport = passSupport,
                onClick = onClickPassSupport,
                modifier = Modifier.padding(
                    horizontal = 20.dp,
                    vertical = 6.dp
                )
            )
        }

        if (sheetAlert != null) {
            HomeSheetAlertSection(
                homeSheetAlert = sheetAlert,
                onClick = onCLickHomeSheetAlert,
                modifier = Modifier.padding(
                    horizontal = 20.dp,
                    vertical = 6.dp
                )
            )
        }

        if (regionBanner != null) {
            HomePromotionBannerSection(
                banner = regionBanner,
                onClick = onClickPromotionBanner,
                modifier = Modifier.padding(
                    horizontal = 20.dp,
                    vertical = 6.dp
                )
            )
        }

        if (recommendDevice != null) {
            HomeRecommendDeviceSection(
                recommendDevice = recommendDevice,
                onClick = onClickRecommendDevice,
                modifier = Modifier.padding(
                    horizontal = 20.dp,
                    vertical = 6.dp
                )
            )
        }

        HomeSearchDestinationSection(
            onClick = onClickSearchDestination,
            modifier = Modifier.padding(
                horizontal = 20.dp,
                vertical = 6.dp
            )
        )

        if (showPass && homePass != null) {
            HomePassSection(
                homePass = homePass,
                onClickMore = onClickPassMore,
                onClickPass = onClickPassItem,
                modifier = Modifier.padding(
                    horizontal = 20.dp,
                    vertical = 6.dp
                )
            )
        }

        // The more link may come back without a URL; it is forwarded only when one exists, so
        // onClickUserGuideMore never receives null.
        HomeUserGuideSection(
            guideList = guideList,
            onClickGuide = onClickUserGuide,
            onClickMore = { url -> url?.let(onClickUserGuideMore) },
            modifier = Modifier.padding(
                horizontal = 20.dp,
                vertical = 6.dp
            )
        )

        // A null license makes both checks false, so the license card shows only for a license
        // known to be invalid or not registered.
        if ((driverLicense?.isInvalidLicense() == true) || (driverLicense?.isNotRegistered() == true)) {
            HomeLicenseSection(
                onClick = onClickRegisterLicense,
                modifier = Modifier.padding(
                    horizontal = 20.dp,
                    vertical = 6.dp
                )
            )
        }

        // Always rendered; a null paymentInfo is passed on to BigPaymentSection as a null payment.
        PaymentSection(paymentInfo, onClickPayment, Modifier.padding(
            horizontal = 20.dp,
            vertical = 6.dp
        ))

        HomeCustomerSupportSection(
            onClickCustomerCenter = onClickCustomerCenter,
            onClickIxvoLin = onClickIxvoLin,
            onClickNeglectReport = onClickNeglectReport
        )

        // Bottom gap so the last card does not touch the end of the scrolling sheet.
        Spacer(modifier = Modifier.height(20.dp))
        }
    }
}

/**
 * Hosts the whole home screen and keeps its UI state. Effects keyed on device and parkingZone
 * switch between the sheet and a preview panel. Effects keyed on sheetPosition move the sheet when
 * asked from outside, and effects keyed on the beep result drive the ringing flag and the
 * not-found banner. The measured preview height positions the banner and toast and is reported
 * through updateBottomSheetHeight.
 */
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
    // Scope for the not-found banner timer; jobs launched here are cancelled when HomeScreen
    // leaves composition.
    val scope = rememberCoroutineScope()
    // Shared with HomeSheetContent, so this screen can read whether the sheet content can scroll
    // up or down.
    val scrollState = rememberScrollState()

    // The sheet starts collapsed; every effect below reads or moves this one state.
    val sheetState: BottomSheetState = rememberRenbezaBottomSheetState(SheetValue.Collapsed)
    // Becomes true the first time the sheet content is scrolled away from its top and is never set
    // back here. rememberSaveable keeps it across configuration changes, so neither the scroll
    // callback nor the hint repeats.
    var prevCanScroll by rememberSaveable { mutableStateOf(false) }
    // Recomputed when a key changes or when the sheet or scroll state read inside changes.
    // Example: the sheet at half, the list scrollable, more content below and no scroll yet gives
    // DEFAULT. Once the user scrolls, prevCanScroll turns true and the result goes back to NONE,
    // as it always is while the sheet is collapsed.
    val showScrollToTopButton by remember(
        isListScrollable,
        prevCanScroll
    ) {
        derivedStateOf {
            when {
                sheetState.isCollapsed() -> FloatingButtonType.NONE
                isListScrollable && scrollState.canScrollForward && !prevCanScroll -> FloatingButtonType.DEFAULT
                else -> FloatingButtonType.NONE
            }
        }
    }

    // Holds the second value reported by the sheet's height callback. It is sent with every height
    // update and, read as pixels, sets the toolbar's bottom padding.
    var lastSelectedIndex by remember { mutableIntStateOf(0) }
    // Pixel height of the device or parking zone panel, set by onGloballyPositioned; 0 means no
    // panel, and it is reset to 0 when both are cleared.
    var previewIndex by remember { mutableIntStateOf(0) }

    // True while neither a device nor a parking zone is selected; HomeBottomSheetView receives it,
    // and while it is false the sheet is kept collapsed.
    var showLastPathFragment by remember { mutableStateOf(true) }
    // Selecting a device or parking zone collapses the sheet to make room for its panel. Clearing
    // both brings the sheet content back and zeroes previewIndex, so height reporting falls back
    // to the sheet's own height.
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
    // Keyed on isExpanded, so any attempt to open the sheet while a panel is shown is undone at
    // once: the sheet moves, isExpanded flips, the effect restarts and collapses it again.
    LaunchedEffect(isExpanded, showLastPathFragment) {
        if (showLastPathFragment.not()) sheetState.collapse()
    }

    // rememberUpdatedState lets the effect below call the latest callback without restarting when
    // the lambda instance changes.
    val onScrollToEndCallback by rememberUpdatedState(onScrollToEnd)
    // Read during composition, so the effect restarts whenever the content leaves or returns to
    // its top.
    val prevCanScrollUp = scrollState.canScrollBackward
    // A locked sheet holds back the notice. If the lock is lifted while the content is already
    // scrolled, the restart on isSheetLocked sends it then.
    LaunchedEffect(prevCanScrollUp, isSheetLocked) {
        // Notify only once, the first time the list is scrolled away from the top
        if (prevCanScroll.not() && scrollState.canScrollBackward && isSheetLocked.not()) {
            prevCanScroll = true
            onScrollToEndCallback.invoke()
        }
    }

    // Applies a position requested from outside. A request is skipped while the sheet is
    // animating, so a move in progress is not cut off, and null or any other position leaves the
    // sheet where it is. Keyed on the value alone, so asking for the same position twice runs only
    // once.
    LaunchedEffect(sheetPosition) {
        when (sheetPosition) {
            SheetPosition.COLLAPSE -> {
                if (sheetState.isAnimationRunning.not()) {
                    sheetState.collapse()
                }
            }

            SheetPosition.HALF -> {
                if (sheetState.isAnimationRunning.not()) {
                    sheetState.half()
                }
            }

            else -> {}
        }
    }

    // beepFlag is true for five seconds after a successful beep and reaches the device panel as
    // its ringing state. isVisibility controls the not-found banner, and toastDelay holds the
    // running banner timer so a new one can replace it.
    var beepFlag by remember { mutableStateOf(false) }
    var isVisibility by remember { mutableStateOf(false) }
    var toastDelay by remember { mutableStateOf<Job?>(null) }
    // The not-found banner is offered only when a last track exists or the device brand's
    // hasNotFound is true.
    val showToast = remember(lastTrack, device) {
        lastTrack != null || device?.brand?.hasNotFound == true
    }
    // Restarts the banner timer: it cancels any running one, then shows the banner for 10 seconds.
    // Calling it again within those 10 seconds starts a fresh full period.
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

    // Acts only on a Success; any other Async state, and any success value besides the listed
    // ones, changes nothing. A bell or light success sets beepFlag for 5 seconds, which the device
    // effect below turns into a banner. A Fail clears the flag and shows the banner at once if
    // showToast allows it.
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
                    if (showToast) runToastTimer()
                }

                else -> {}
            }
        }
    }

    // 새로운 기기를 클릭할 때 로직
    LaunchedEffect(device, beepFlag) {
        // A cleared device hides the banner and drops its timer. The effect is also keyed on
        // beepFlag, so a beep success with showToast true starts the banner. When beepFlag drops
        // after 5 seconds neither branch runs, and the banner keeps its own 10-second timer.
        if (device == null) {
            isVisibility = false
            toastDelay?.cancel()
            toastDelay = null
        } else if (beepFlag && showToast) { // 알림 재생 중일 때 해당 아이템을 클릭하면 토스트 타이머 다시 시작
            runToastTimer()
        }
    }

    // Distance in dp that the toast keeps above the preview panel; the not-found banner keeps 16
    // dp.
    val toastPadding = 20

    // The latest callback for the effect below, so a new lambda does not restart it.
    val updateBottomSheetHeightCallback by rememberUpdatedState(updateBottomSheetHeight)

    // Reports the height that currently covers the map: the preview panel's pixel height when one
    // is measured, otherwise the sheet's own height. Example: a device panel measured at 540 px
    // sends (540, lastSelectedIndex); after the device is cleared, previewIndex becomes 0 and the
    // sheet height is sent instead.
    LaunchedEffect(previewIndex) {
        if (previewIndex > 0) {
            updateBottomSheetHeightCallback.invoke(previewIndex, lastSelectedIndex)
        } else {
            updateBottomSheetHeightCallback.invoke(sheetState.sheetHeight.value, lastSelectedIndex)
        }
    }

    // Sends analytics events for the sheet and its cards; it draws nothing.
    CollectTiara(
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

    // The scaffold gets a transparent container, so it paints no background of its own over the
    // map.
    val transparent = RenbezaTheme.colors.transparent

    RenbezaScaffold(
        modifier = modifier,
        bottomBar = {
            if (parkingZone != null) {
                // With a parking zone selected, the bottom bar shows only the confirm button
                // instead of the rental buttons.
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
                    // Reservation is offered only with a device whose showReservation is true, and
                    // the rental tap does nothing without a device. The bar is white1 under a
                    // device panel and the screen background otherwise.
                    HomeRentalButtonSection(
                        state = userState,
                        openReservation = device != null && device.showReservation,
                        onClickReservation = onClickReservation,
                        onClickRental = { device?.let(onClickRental) },
                        modifier = Modifier
                            .disableClickable()
                            .background(
                                if (device != null) RenbezaTheme.colors.white1 else RenbezaTheme.colors.bg
                            )
                    )
                    // The membership label is shown only with no device selected and a non-blank
                    // label. It is pulled 12 dp up at the top end, so it sits over the bar's top
                    // edge.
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
        containerColor = transparent
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            // Arguments are positional: sheet state, notice, notice click, height callback, sheet
            // content, modifier, showLastPathFragment, a 6 dp value, the filter row and the map
            // layer.
            HomeBottomSheetView(
                sheetState,
                notice,
                onClickNotice,
                { sheetHeight, selectedIndex ->
                    lastSelectedIndex = selectedIndex
                    // While a device or parking zone panel is shown, previewIndex drives height
                    // reporting instead, so sheet heights are not forwarded; lastSelectedIndex is
                    // still kept current.
                    if (device == null && parkingZone == null) {
                        updateBottomSheetHeight(sheetHeight, lastSelectedIndex)
                    }
                },
                {
                    // currentTime is passed as the transfer time, so the transfer panel appears
                    // whenever it is non-null.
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
                    // A null filter list is shown as an empty one.
                    HomeDeviceFilterSection(
                        deviceFilters.orEmpty(),
                        selectedFilter,
                        onClickFilterItem,
                        onClickResetFilter
                    )
                },
                {
                    mapFragment()
                    // The toolbar sits at the bottom end of the map layer, lifted by
                    // lastSelectedIndex pixels converted to dp.
                    HomeToolbarSection(
                        onClickNavigationBack,
                        onClickCurrentLocation,
                        Modifier
                            .align(Alignment.BottomEnd)
                            .padding(bottom = pxToDp(lastSelectedIndex))
                    )
                }
            )
            // Placed at the bottom centre, 12 dp up, with the hint type computed in
            // showScrollToTopButton.
            HomeScrollFloatingButtonDiv(
                floatingButtonType = showScrollToTopButton,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 12.dp)
            )
            // A selected device takes precedence: the parking zone panel appears only when device
            // is null. Each panel writes its measured height into previewIndex, which lifts the
            // banner and toast above it.
            device?.let { device ->
                DeviceInformationSection(
                    device = device,
                    ringing = beepFlag,
                    onClickBeep = onClickBeep,
                    onClickFare = onClickFare,
                    onClickEvvaRen = onClickEvvaRen,
                    onVisibilityChanged = {},
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .onGloballyPositioned { coordinates ->
                            previewIndex = coordinates.size.height
                        }
                )
            } ?: parkingZone?.let { zone ->
                ParkingZoneWithoutButtonSection(
                    parkingZone = zone,
                    warningMessage = null,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .onGloballyPositioned { coordinates ->
                            previewIndex = coordinates.size.height
                        }
                )
            }
            // The banner slides in from below by its own height and sits 16 dp above the preview
            // panel; with previewIndex 0 it rests 16 dp from the bottom.
            AnimatedVisibility(
                visible = isVisibility,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .padding(horizontal = 12.dp)
                    .padding(bottom = pxToDp(previewIndex) + 16.dp),
                enter = fadeIn() + slideInVertically { it },
                exit = fadeOut() + slideOutVertically { it }
            ) {
                // A tap reports the current device and does nothing if the device has been
                // cleared.
                DeviceNotFoundSection(onClick = { device?.let(onClickDeviceNotFound) })
            }
            // The toast floats 20 dp above the preview panel, apart from the banner's timer.
            CustomToastDiv(
                text = toastMessage,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(horizontal = 12.dp)
                    .padding(bottom = pxToDp(previewIndex) + toastPadding.dp)
            )
        }
    }
}

/**
 * Reads the job held in the given state holder; writePendingState below replaces it.
 */
internal fun readPendingState(state: MutableState<Job?>): Job? = state.value

internal fun writePendingState(state: MutableState<Job?>, value: Job?) {
    state.value = value
}

private fun readAmountCallback(state: State<(Int, Int) -> Unit>): (Int, Int) -> Unit = state.value

private fun readFlag(state: State<Boolean>): Boolean = state.value

private fun readDeviceFilters(state: State<List<DeviceFilter>>): List<DeviceFilter> = state.value

private fun readDeviceFilter(state: State<DeviceFilter>): DeviceFilter = state.value

private fun readSheetPosition(state: State<HomeBottomSheetState.SheetPosition>): HomeBottomSheetState.SheetPosition = state.value

private fun readRecommendProperties(state: State<RecommendDeviceProperties>): RecommendDeviceProperties = state.value

private fun readHomeState(state: State<HomeState>): HomeState = state.value

private fun readBottomSheetState(state: State<HomeBottomSheetState>): HomeBottomSheetState = state.value

private fun readPaymentState(state: State<PaymentState>): PaymentState = state.value

/**
 * Sheet cards for a new user. The layout uses the same transfer overlay and reserved Spacer as
 * DefaultHomeSection, but with a no-bounce, low-stiffness spring. It places the recommended device
 * above the promotion banner and the user guide above the pass card. The alert card is animated in
 * and out instead of being added or removed at once.
 */
@Composable
fun NewbieHomeSection(
    showPass: Boolean,
    passSupport: HomePassSupport?,
    sheetAlert: HomeSheetAlert?,
    recommendDevice: RecommendDevice?,
    regionBanner: RegionBanner?,
    guideList: List<UserGuide>,
    homePass: HomePass?,
    driverLicense: DriverLicense?,
    paymentInfo: BikePaymentInfo?,
    transferDateTime: ZonedDateTime?,
    onClickPassSupport: (HomePassSupport) -> Unit,
    onCLickHomeSheetAlert: (HomeSheetAlert) -> Unit,
    onClickPromotionBanner: (RegionBanner) -> Unit,
    onClickRecommendDevice: (RecommendDevice) -> Unit,
    onClickSearchDestination: () -> Unit,
    onClickPassMore: () -> Unit,
    onClickPassItem: (String) -> Unit,
    onClickUserGuide: (String) -> Unit,
    onClickUserGuideMore: (String) -> Unit,
    onClickRegisterLicense: () -> Unit,
    onClickPayment: () -> Unit,
    onClickCustomerCenter: () -> Unit,
    onClickIxvoLin: () -> Unit,
    onClickNeglectReport: () -> Unit,
    onClickTransfer: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Pixel height of the transfer panel including its padding, since onSizeChanged precedes
    // padding; 0 until measured or while no transfer time is given.
    var currentTransferHeightPx by remember { mutableIntStateOf(0) }
    var transferVisible by remember { mutableStateOf(true) }
    val animTransferSpacerAlpha by animateFloatAsState(
        targetValue = if (transferVisible) 1f else 0f,
        animationSpec = spring(dampingRatio = Spring.DampingRatioNoBouncy, stiffness = Spring.StiffnessLow),
        label = "transferAnimationSpacerAlpha",
    )
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // The panel's visibility callback drives both the fade and the Spacer's collapse below.
        transferDateTime?.let {
            HomeTransferSection(
                transferExpirationDateTime = it,
                onClick = onClickTransfer,
                modifier = Modifier
                    .onSizeChanged { intSize ->
                        currentTransferHeightPx = intSize.height
                    }
                    .padding(horizontal = 20.dp, vertical = 6.dp)
                    .alpha(animTransferSpacerAlpha),
                onVisibilityChanged = { visible -> transferVisible = visible }
            )
        }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Reserves the transfer section's height underneath it while it is shown
            AnimatedVisibility(
                visible = transferVisible,
                enter = EnterTransition.None,
                exit = shrinkVertically(
                    animationSpec = spring(
                        dampingRatio = Spring.DampingRatioNoBouncy,
                        stiffness = Spring.StiffnessLow,
                        visibilityThreshold = IntSize.VisibilityThreshold,
                    )
                ),
            ) {
                // The Spacer height follows the measured panel height, so the first card starts
                // just under the panel.
                Spacer(
                    Modifier
                        .padding(horizontal = 20.dp)
                        .fillMaxWidth()
                        .height(pxToDp(currentTransferHeightPx))
                )
            }
            if (showPass && passSupport != null) {
                HomePassSupportSection(
                    passSupport,
                    onClickPassSupport,
                    Modifier.padding(horizontal = 20.dp, vertical = 6.dp)
                )
            }
            // Keeps the alert card in composition while it shrinks away, so arriving and leaving
            // alerts expand and collapse the list rather than making it jump.
            AnimatedVisibility(
                visible = sheetAlert != null,
                enter = expandVertically(),
                exit = shrinkVertically(),
            ) {
                // The repeated null check is needed because this lambda can be composed during the
                // exit, when sheetAlert is already null, and it also gives the non-null type.
                if (sheetAlert != null) {
                    HomeSheetAlertSection(
                        homeSheetAlert = sheetAlert,
                        onClick = onCLickHomeSheetAlert,
                        modifier = Modifier.padding(horizontal = 20.dp, vertical = 6.dp)
                    )
                }
            }

            if (recommendDevice != null) {
                HomeRecommendDeviceSection(
                    recommendDevice = recommendDevice,
                    modifier = Modifier.padding(horizontal = 20.dp, vertical = 6.dp),
                    onClick = onClickRecommendDevice,
                )
            }
            if (regionBanner != null) {
                HomePromotionBannerSection(
                    banner = regionBanner,
                    modifier = Modifier.padding(horizontal = 20.dp, vertical = 6.dp),
                    onClick = onClickPromotionBanner,
                )
            }
            HomeSearchDestinationSection(
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 6.dp),
                onClick = onClickSearchDestination
            )
            HomeUserGuideSection(
                guideList = guideList,
                onClickGuide = onClickUserGuide,
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 6.dp),
                onClickMore = { url -> url?.let(onClickUserGuideMore) }
            )
            if (showPass && homePass != null) {
                HomePassSection(
                    homePass = homePass,
                    modifier = Modifier.padding(horizontal = 20.dp, vertical = 6.dp),
                    onClickMore = onClickPassMore,
                    onClickPass = onClickPassItem
                )
            }
            // Same rule as the default layout: a null license shows no card.
            if (driverLicense?.isInvalidLicense() == true || driverLicense?.isNotRegistered() == true) {
                HomeLicenseSection(
                    modifier = Modifier.padding(horizontal = 20.dp, vertical = 6.dp),
                    onClick = onClickRegisterLicense,
                )
            }
            // The payment card is always shown, even with a null paymentInfo.
            PaymentSection(
                bikePaymentInfo = paymentInfo,
                onClick = onClickPayment,
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 6.dp)
            )
            HomeCustomerSupportSection(
                onClickCustomerCenter = onClickCustomerCenter,
                onClickIxvoLin = onClickIxvoLin,
                onClickNeglectReport = onClickNeglectReport
            )
            // Bottom gap below the last card.
            Spacer(Modifier.height(20.dp))
        }
    }
}

/**
 * The scrollable content of the home sheet: the newbie sections for a new user, the default ones
 * otherwise. A pass-support tap also tells whether the user holds a pass.
 */
@Composable
private fun HomeSheetContent(
    userSegment: UserSegment,
    scrollState: ScrollState,
    showPass: Boolean,
    passSupport: HomePassSupport?,
    sheetAlert: HomeSheetAlert?,
    recommendDevice: RecommendDevice?,
    regionBanner: RegionBanner?,
    guideList: List<UserGuide>,
    homePass: HomePass?,
    driverLicense: DriverLicense?,
    paymentInfo: BikePaymentInfo?,
    transferDateTime: ZonedDateTime?,
    onCLickHomeSheetAlert: (HomeSheetAlert) -> Unit,
    onClickPromotionBanner: (RegionBanner) -> Unit,
    onClickRecommendDevice: (RecommendDevice) -> Unit,
    onClickSearchDestination: () -> Unit,
    onClickPassMore: () -> Unit,
    onClickPassItem: (String) -> Unit,
    onClickUserGuide: (String) -> Unit,
    onClickUserGuideMore: (String) -> Unit,
    onClickRegisterLicense: () -> Unit,
    onClickPayment: () -> Unit,
    onClickCustomerCenter: () -> Unit,
    onClickIxvoLin: () -> Unit,
    onClickNeglectReport: () -> Unit,
    onClickTransfer: () -> Unit,
    onClickPassSupport: (HomePassSupport, Boolean) -> Unit,
    pass: Pass?,
) {
    // Binds whether a pass exists into the support callback; for example, with pass non-null a tap
    // calls onClickPassSupport(support, true).
    val onClickSupport: (HomePassSupport) -> Unit = { onClickPassSupport(it, pass != null) }
    // Both layouts scroll with the shared scrollState, so HomeScreen's scroll checks apply to
    // either.
    Column(modifier = Modifier.verticalScroll(scrollState)) {
        // Only the NEW segment gets the newbie layout; every other segment gets the default one.
        if (userSegment == UserSegment.NEW) {
            NewbieHomeSection(
                showPass, passSupport, sheetAlert, recommendDevice, regionBanner, guideList, homePass,
                driverLicense, paymentInfo, transferDateTime, onClickSupport, onCLickHomeSheetAlert,
                onClickPromotionBanner, onClickRecommendDevice, onClickSearchDestination, onClickPassMore,
                onClickPassItem, onClickUserGuide, onClickUserGuideMore, onClickRegisterLicense,
                onClickPayment, onClickCustomerCenter, onClickIxvoLin, onClickNeglectReport, onClickTransfer,
            )
        } else {
            DefaultHomeSection(
                showPass, passSupport, sheetAlert, recommendDevice, regionBanner, guideList, homePass,
                driverLicense, paymentInfo, transferDateTime, onClickSupport, onCLickHomeSheetAlert,
                onClickPromotionBanner, onClickRecommendDevice, onClickSearchDestination, onClickPassMore,
                onClickPassItem, onClickUserGuide, onClickUserGuideMore, onClickRegisterLicense,
                onClickPayment, onClickCustomerCenter, onClickIxvoLin, onClickNeglectReport, onClickTransfer,
            )
        }
    }
}

/**
 * Fires EventTracker events as the sheet changes position and as each card's data changes. Each
 * LaunchedEffect reruns only when its key changes. An unchanged card is therefore reported once,
 * and a card replaced by an equal value is not reported again.
 */
@Composable
private fun CollectTiara(
    sheetState: BottomSheetState,
    userSegment: UserSegment,
    notice: Notice?,
    regionBanner: RegionBanner?,
    recommendDevice: RecommendDevice?,
    driverLicense: DriverLicense?,
    homeSheetAlert: HomeSheetAlert?,
    honeSheetPassSupport: HomePassSupport?,
    pass: Pass?,
) {
    // Remembered for the life of this composable, so the first-show event is sent once per home
    // screen, not on every return to half.
    val homeSheetShown: MutableState<Boolean> = remember { mutableStateOf(value = false) }
    // Collapsed, half and expanded each send their own event. A half position sends the first-show
    // event only once but the default-expanded event every time.
    LaunchedEffect(key1 = sheetState.currentValue) {
        if (sheetState.isCollapsed()) {
            EventTracker.homeSheetCollapsed()
        } else if (sheetState.isHalf()) {
            if (!homeSheetShown.isHomeSheetShown()) {
                EventTracker.homeSheetShow(userSegment = userSegment)
                homeSheetShown.setHomeSheetShown(isShown = true)
            }
            EventTracker.homeSheetDefaultExpended()
        } else if (sheetState.isExpanded()) {
            EventTracker.homeSheetExpended()
        }
    }
    // Each effect below sends a show event only when its key becomes non-null or changes to
    // another value; a key turning null sends nothing.
    LaunchedEffect(key1 = notice) {
        notice?.let { EventTracker.homeSheetNoticeShow(id = notice.id) }
    }
    LaunchedEffect(key1 = regionBanner) {
        regionBanner?.let { EventTracker.homeSheetPromotionBannerShow(id = regionBanner.id) }
    }
    LaunchedEffect(key1 = recommendDevice) {
        recommendDevice?.let { EventTracker.homeSheetRecommendDeviceShow(recommendDevice = recommendDevice) }
    }
    // Invalid and unregistered licenses send the same event; when takes the first match, so one
    // change sends at most one event.
    LaunchedEffect(key1 = driverLicense) {
        when {
            driverLicense?.isInvalidLicense() == true -> {
                EventTracker.homeSheetLicenseShow()
            }

            driverLicense?.isNotRegistered() == true -> {
                EventTracker.homeSheetLicenseShow()
            }
        }
    }

    LaunchedEffect(key1 = homeSheetAlert) {
        homeSheetAlert?.let {
            EventTracker.homeSheetAlertShow(it.type)
        }
    }
    // The pass-support event differs for users with and without a pass. pass is read but is not a
    // key, so a pass change alone does not resend it.
    LaunchedEffect(key1 = honeSheetPassSupport) {
        honeSheetPassSupport?.let {
            if (pass != null) {
                EventTracker.homeSheetPassSupportForPassUserShow(type = it.supportType)
            } else {
                EventTracker.homeSheetPassSupportForNonPassUserShow(it.supportType)
            }
        }
    }
}

/**
 * Small accessors over the shown flag that CollectTiara keeps.
 */
private fun MutableState<Boolean>.isHomeSheetShown(): Boolean {
    return value
}

private fun MutableState<Boolean>.setHomeSheetShown(isShown: Boolean) {
    value = isShown
}

/**
 * Wraps BigPaymentSection with a card shadow, the 12 shape, a white background and no border; a
 * null bikePaymentInfo passes a null payment on.
 */
@Composable
private fun PaymentSection(
    bikePaymentInfo: BikePaymentInfo?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    BigPaymentSection(
        paymentInfo = bikePaymentInfo?.paymentInfo,
        onClick = onClick,
        modifier = modifier.cardShadow(),
        shape = RenbezaTheme.shapes.shape12,
        backgroundColor = RenbezaTheme.colors.white1,
        borderColor = Color.Transparent,
    )
}

/**
 * Shows a short message with 250 ms fades; the caller places it above the preview panel.
 */
@Composable
private fun CustomToastDiv(
    text: String?,
    modifier: Modifier = Modifier
) {
    // Starts hidden, so a toast appears only after text is set.
    var isVisible by remember { mutableStateOf(false) }

    // Shows the toast for a non-empty text, then hides it after 3.5 seconds
    LaunchedEffect(text) {
        // Keyed on text, so the same text sent twice is not shown again. A new text restarts the
        // 3.5 second period, and a null text starts nothing.
        text?.let {
            isVisible = it.isNotEmpty()
            delay(3500)
            isVisible = false
        }
    }

    AnimatedVisibility(
        modifier = modifier,
        visible = isVisible,
        enter = fadeIn(animationSpec = tween(250)),
        exit = fadeOut(animationSpec = tween(250)),
    ) {
        // Guards null, since the content may still be composed while visible after text has become
        // null.
        text?.let{
            RenbezaText(
                modifier = Modifier
                    .background(
                        color = RenbezaTheme.colors.toast,
                        shape = RenbezaTheme.shapes.shape8
                    )
                    .padding(horizontal = 20.dp, vertical = 14.dp),
                text = text,
                color = RenbezaTheme.colors.white1,
                style = RenbezaTheme.typography.body2
            )
        }
    }
}

/**
 * 기기 찾을 수 없을 때 보여지는 섹션
 */
@Composable
internal fun DeviceNotFoundSection(
    onClick: () -> Unit,
    modifier: Modifier =Modifier,
){
    // The whole row is one throttled tap target, clipped to the same 16 shape as its background,
    // so its drawing stays inside the rounded corners.
    Row(
        modifier = modifier
            .clip(RenbezaTheme.shapes.shape16)
            .background(
                color = RenbezaTheme.colors.message,
                shape = RenbezaTheme.shapes.shape16
            )
            .throttledClickable(onClick = { onClick() })
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        RenbezaImage(
            R.drawable.img_32_noti_blue,
            null,
        )
        Spacer(modifier = Modifier.width(12.dp))
        // weight(1f) gives the title all the width left between the two icons, and one line with
        // an ellipsis keeps the row's height fixed for long titles.
        RenbezaText(
            text = stringResource(id = R.string.bike_device_not_found_alert_title),
            modifier = Modifier.weight(1f),
            color = RenbezaTheme.colors.primary2,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = RenbezaTheme.typography.body2B,
        )
        Spacer(modifier = Modifier.width(12.dp))
        RenbezaImage(
            R.drawable.ic_16_arrow_right_big_white,
            null,
        )
    }
}

