/*
 * Builds the Compose layer of the home screen: a floating guide button that slides in and out, and
 * HomeView, which turns view-model state into plain arguments for HomeScreen. HomeView collects
 * whole states from the home, bottom-sheet and payment view models, plus single fields from the
 * map view model. It unwraps each async value and falls back to a default where one is missing. A
 * launched effect asks the bottom-sheet view model for a half-open sheet once the map is ready.
 */
package com.brisavik.newbike.presentation.home

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.airbnb.mvrx.compose.collectAsState
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.DeviceFilter
import com.brisavik.newbike.domain.model.HomePassSupport
import com.brisavik.newbike.domain.model.HomeSheetAlert
import com.brisavik.newbike.domain.model.Notice
import com.brisavik.newbike.domain.model.EvvaRen
import com.brisavik.newbike.domain.model.RecommendDevice
import com.brisavik.newbike.domain.model.RegionBanner
import com.brisavik.newbike.domain.model.ReservationProperties
import com.brisavik.newbike.domain.model.UserProperties
import com.brisavik.newbike.domain.model.UserSegment
import presentation.home.FloatingButtonType
import presentation.home.HomeMapViewModel
import com.brisavik.newbike.presentation.home.HomePaymentSetupViewModel
import presentation.home.HomeViewModel
import kotlinx.coroutines.delay
import unnamed.RenbezaTheme

/**
 * Shows the card whenever the type is anything but NONE. Switching to NONE runs the exit animation
 * rather than removing the card at once.
 */
@Composable
fun HomeScrollFloatingButtonDiv(
    floatingButtonType: FloatingButtonType,
    modifier: Modifier = Modifier,
) {
    val density = LocalDensity.current
    // The offset lambda ignores the content height it is given and always returns a fixed 40dp in
    // pixels, so at density 3 the card starts 120px below its place. Keying remember on density
    // rebuilds the lambda only when the density changes.
    val enterOffsetY = remember(density) {
        { _: Int ->
            with(density) {
                40.dp.roundToPx()
            }
        }
    }
    // The same fixed 40dp, used as the exit target, so the card leaves along the path it came in
    // on.
    val exitOffsetY = remember(density) {
        { _: Int ->
            with(density) {
                40.dp.roundToPx()
            }
        }
    }
    // On exit, the slide runs together with a vertical shrink, so the space the card held
    // collapses instead of staying empty.
    AnimatedVisibility(
        visible = floatingButtonType != FloatingButtonType.NONE,
        modifier = modifier,
        enter = slideInVertically(initialOffsetY = enterOffsetY),
        exit = slideOutVertically(targetOffsetY = exitOffsetY).plus(shrinkVertically()),
    ) {
        Card(
            modifier = Modifier,
            shape = RenbezaTheme.shapes.circle,
            backgroundColor = Color(0xE75D6E6B),
            border = null,
            elevation = 2.dp,
        ) {
            // ScrollFloatingGuideContent returns a composable for the given type, and the trailing
            // parentheses invoke it right away inside the card.
            ScrollFloatingGuideContent(floatingButtonType)()
        }
    }
}

/**
 * Reads state only and starts no work of its own, except the sheet-opening effect. Every other
 * user action is handed to the caller's callbacks.
 */
@Composable
fun HomeView(
    homeViewModel: HomeViewModel,
    homeMapViewModel: HomeMapViewModel,
    homeBottomSheetViewModel: HomeBottomSheetViewModel,
    homePaymentSetupViewModel: HomePaymentSetupViewModel,
    onClickNavigationBack: () -> Unit,
    onClickCurrentLocation: () -> Unit,
    onClickFilterItem: (DeviceFilter, Boolean) -> Unit,
    onClickResetFilter: () -> Unit,
    onClickBeep: (Device, Boolean) -> Unit,
    onClickDeviceNotFound: (Device) -> Unit,
    onClickFare: (Device) -> Unit,
    onClickEvvaRen: (EvvaRen, Device) -> Unit,
    onClickReservation: (Device?, ReservationProperties?) -> Unit,
    onClickRental: (Device) -> Unit,
    onClickNotice: (Notice) -> Unit,
    updateBottomSheetHeight: (Int, Int) -> Unit,
    onClickPassSupport: (HomePassSupport, Boolean) -> Unit,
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
    onClickParkingZoneConfirm: () -> Unit,
    onClickTransfer: () -> Unit,
    onScrollToEnd: () -> Unit,
    mapFragment: @Composable () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The delegates recompose HomeView whenever any part of these three states changes.
    val homeState by homeViewModel.collectAsState()
    val bottomSheetState by homeBottomSheetViewModel.collectAsState()
    val homePaymentState by homePaymentSetupViewModel.collectAsState()

    // Calling an async value yields the value it holds, or null when it holds none. The device and
    // track below may therefore be null while loading.
    val device = homeState.selectedDeviceInfoAsync()
    val lastTrack = homeState.lastTrackAsync()

    // Selecting single properties from the map state limits recomposition to changes in those
    // fields only.
    val isKakaoMapLoaded by homeMapViewModel.collectAsState(HomeMapState::kakaoMapLoaded)
    val deviceFilterListAsync by homeMapViewModel.collectAsState(HomeMapState::deviceFilterListAsync)
    val selectedDeviceFilter by homeMapViewModel.collectAsState(HomeMapState::selectedDeviceFilter)
    // A null position means no sheet position has been requested yet, and the effect below depends
    // on that.
    val sheetPositionAsync by homeBottomSheetViewModel.collectAsState(HomeBottomSheetState::requestBottomSheetStateAsync)
    val sheetPosition = sheetPositionAsync()
    val recommendDeviceProperties by homeBottomSheetViewModel.collectAsState(HomeBottomSheetState::recommendDeviceProperties)

    val userProperties = bottomSheetState.userPropertiesAsync()
    val transferExpirationDateTime = userProperties?.transferExpirationDateTime
    // Keeps the first membership content whose screen is BIKE_HOME. If there is none, or no user
    // properties, the label is null. It is recomputed only when userProperties changes.
    val membershipContent = remember(userProperties) {
        userProperties?.membershipContents
            ?.firstOrNull { content ->
                content.screen == UserProperties.UserMembershipContent.Screen.BIKE_HOME
            }
            ?.content
    }

    // Once the map is loaded with no pending sheet position or recommendation, open the sheet halfway.
    LaunchedEffect(isKakaoMapLoaded, sheetPosition) {
        // recommendDeviceProperties is read but is not a key, so a change to it alone does not
        // restart this effect. Only changes to the map flag or the sheet position do. If a key
        // changes during the delay, the running coroutine is cancelled and the check runs again
        // with the new values.
        if (isKakaoMapLoaded && sheetPosition == null && recommendDeviceProperties == null) {
            // Waits 200 ms before opening the sheet. Because the effect restarts when its keys
            // change, a position that arrives inside this window cancels the request.
            delay(200)
            homeBottomSheetViewModel.requestHalfBottomSheetState()
        }
    }

    // Missing values get defaults here: scrolling and showSheet become false, the segment becomes
    // UserSegment.DEFAULT and the guide list becomes empty. The reservation callback drops
    // whatever HomeScreen passes to it. Instead it sends the device captured in this composition
    // and reads the reservation properties from the captured home state at the moment of the
    // click. The transfer expiration time is passed in as currentTime.
    return HomeScreen(
        isSheetLocked = bottomSheetState.isContentLoading(),
        sheetPosition = sheetPosition,
        toastMessage = homeState.customToastMessage,
        isListScrollable = bottomSheetState.showScrollFloatingButton() ?: false,
        deviceFilters = deviceFilterListAsync(),
        selectedFilter = selectedDeviceFilter,
        userState = homeState.userStateAsync(),
        device = device,
        lastTrack = lastTrack,
        parkingZone = homeState.parkingZoneAsync(),
        userSegment = bottomSheetState.userSegmentAsync() ?: UserSegment.DEFAULT,
        showSheet = bottomSheetState.supportPassAreaAsync() ?: false,
        homePassSupport = bottomSheetState.passSupportAsync(),
        homeSheetAlert = bottomSheetState.homeSheetAlertAsync(),
        recommendDevice = bottomSheetState.recommendDeviceAsync(),
        regionBanner = bottomSheetState.promotionBannerAsync(),
        guideList = bottomSheetState.userGuideListAsync().orEmpty(),
        homePass = bottomSheetState.homePassAsync(),
        driverLicense = bottomSheetState.driverLicenseAsync(),
        bikePaymentInfo = homePaymentState.selectedPaymentInfo,
        notice = bottomSheetState.noticeAsync(),
        beepResultAsync = homeState.beepResultAsync,
        currentTime = transferExpirationDateTime,
        pass = bottomSheetState.userPassAsync(),
        membershipLabel = membershipContent,
        onClickNavigationBack = onClickNavigationBack,
        onClickCurrentLocation = onClickCurrentLocation,
        onClickFilterItem = onClickFilterItem,
        onClickResetFilter = onClickResetFilter,
        onClickBeep = onClickBeep,
        onClickDeviceNotFound = onClickDeviceNotFound,
        onClickFare = onClickFare,
        onClickEvvaRen = onClickEvvaRen,
        onClickReservation = { onClickReservation(device, homeState.reservationPropertiesAsync()) },
        onClickRental = onClickRental,
        onClickNotice = onClickNotice,
        updateBottomSheetHeight = updateBottomSheetHeight,
        onClickPassSupport = onClickPassSupport,
        onCLickHomeSheetAlert = onCLickHomeSheetAlert,
        onClickPromotionBanner = onClickPromotionBanner,
        onClickRecommendDevice = onClickRecommendDevice,
        onClickSearchDestination = onClickSearchDestination,
        onClickPassMore = onClickPassMore,
        onClickPassItem = onClickPassItem,
        onClickUserGuide = onClickUserGuide,
        onClickUserGuideMore = onClickUserGuideMore,
        onClickRegisterLicense = onClickRegisterLicense,
        onClickPayment = onClickPayment,
        onClickCustomerCenter = onClickCustomerCenter,
        onClickIxvoLin = onClickIxvoLin,
        onClickNeglectReport = onClickNeglectReport,
        onClickParkingZoneConfirm = onClickParkingZoneConfirm,
        onClickTransfer = onClickTransfer,
        onScrollToEnd = onScrollToEnd,
        mapFragment = mapFragment,
        modifier = modifier,
    )
}
