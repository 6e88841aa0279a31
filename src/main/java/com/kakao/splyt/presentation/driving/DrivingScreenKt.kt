/*
 * Builds the ride-in-progress screen in Jetpack Compose. DrivingScreen collects the driving view
 * model's state and runs DrivingEvents. Only for a MainState2 scene does it build click lambdas
 * that call the driving and home view models and pass them to MainScreen. MainScreen stacks a map,
 * a floating app bar and a bottom sheet, and the sheet's content is DrivingBottomSheetContent, a
 * lazy list whose sections depend on the ride status. One bottom sheet state is shared by all
 * three. Its height sets the map's bottom padding, its expanded flag is passed to the map as
 * isPaused, and collapsing it scrolls the list back to the top.
 */
package com.kakao.splyt.presentation.driving

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.airbnb.mvrx.compose.collectAsState
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.compose.CameraPositionState
import com.kakao.splyt.presentation.driving.EtaState.MainState2
import app.booking.model.ArrivalStatus
import app.booking.model.Banner
import app.booking.model.BookingData
import app.booking.model.BookingLocation
import app.model.BookingAction
import app.model.Guide2
import app.model.PlaceType
import app.model.Position
import app.model.RideStatus
import app.model.toLatLng
import app.driving.DrivingCallbacks
import app.driving.DrivingCallbackHandler
import app.home4.HomeViewModel
import ui.appbar.RenbezaAppBars
import app.ui.bottomsheet.BottomSheetState
import app.ui.bottomsheet.SheetValue
import app.ui.bottomsheet.rememberRenbezaBottomSheetState
import app.ui.compose.WarningToast
import ui.effect.UniqueOnlyEffect
import app.ui.image.RenbezaImage
import app.util5.getMapPadding
import app.resources8.DrawableResources
import resources.StringResources
import driving.DrivingTiara
import presentation.driving.section.AdBannerSection
import presentation.driving.section.AddressSection
import presentation.driving.section.DrivingInfoBottomSheetSection
import presentation.driving.section.DriverInfoSection
import presentation.driving.section.DropOffCautionSection
import presentation.driving.section.FareInfoSection
import presentation.driving.section.GoogleMapSection
import presentation.driving.section.PaymentSection
import presentation.driving.section.StatusStickySection
import unnamed.RenbezaTheme
import kotlinx.coroutines.launch

/**
 * Lays out the sheet body: a sticky status header, then a scrolling list whose sections and their
 * order change when the status is ON_BOARD. A thin shadow appears under the header once the list
 * is scrolled. Every click is forwarded to the matching callback in eventHandler.
 */
@Composable
fun DrivingBottomSheetContent(
    bookingData: BookingData,
    guide: Guide2?,
    banners: List<Banner>?,
    bottomSheetState: BottomSheetState,
    eventHandler: DrivingCallbacks,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val listState = rememberLazyListState()
        // derivedStateOf turns the two fast-changing scroll values into one boolean, so readers
        // recompose only when it flips. For example, index 0 with offset 0 gives false, and index
        // 0 with offset 12 gives true.
        val isScrolled by remember {
            derivedStateOf { listState.firstVisibleItemIndex != 0 || listState.firstVisibleItemScrollOffset > 0 }
        }

        // The effect is keyed on the status. On a change to ON_BOARD the list order changes,
        // because driver info moves below the address and banners, so the list jumps to the top
        // without animation.
        UniqueOnlyEffect(bookingData.status) {
            if (bookingData.status == RideStatus.ON_BOARD) {
                listState.scrollToItem(0)
            }
        }

        // Read during composition so the effect below restarts each time the expanded flag
        // changes.
        val isExpanded = bottomSheetState.isExpanded()

        // Scroll back to the top whenever the sheet is collapsed
        LaunchedEffect(isExpanded) {
            // The sheet is checked again inside the effect, so only a restart caused by collapsing
            // animates the list to the top. Expanding the sheet leaves the scroll position alone.
            if (!bottomSheetState.isExpanded()) {
                listState.animateScrollToItem(0)
            }
        }

        val status = bookingData.status
        // Placed outside the LazyColumn, so the status and estimated time stay visible while the
        // list scrolls underneath.
        StatusStickySection(status, bookingData.estimatedTime)

        // The Box layers the list and the optional shadow. The shadow is declared second, so it
        // draws over the top edge of the list.
        Box(modifier = Modifier.background(RenbezaTheme.colors.white1)) {
            LazyColumn(state = listState) {
                // Before boarding, driver info comes first, followed by a 1dp divider. This
                // condition and the one at the ON_BOARD block are mutually exclusive, so the
                // driver section appears at most once.
                if (status != RideStatus.ON_BOARD && bookingData.driver != null) {
                    item {
                        DriverInfoSection(
                            status = status,
                            driver = bookingData.driver,
                            chatFeature = bookingData.chatFeature,
                            requestShowDriverInfoDialog = eventHandler.onDriverProfileClick,
                            onConfirmNumberClick = eventHandler.onConfirmNumberClick,
                            onCancelClick = eventHandler.onCancelClick,
                            onChatClick = eventHandler.onChatClick
                        )
                    }
                    item {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 4.dp)
                                .padding(horizontal = 20.dp)
                                .height(1.dp)
                                .background(RenbezaTheme.colors.neutral7)
                        )
                    }
                }

                item {
                    AddressSection(
                        status = bookingData.status,
                        pickup = bookingData.pickup,
                        dropoff = bookingData.dropoff
                    )
                }

                // takeIf yields null unless the status is ON_BOARD, so the drop-off caution is
                // added only when the passenger is on board and the guide has booking data.
                guide?.booking?.takeIf { status == RideStatus.ON_BOARD }?.let { car ->
                    item {
                        DropOffCautionSection(car)
                    }
                }

                // While on board, banners sit above the driver info. Before boarding, they move to
                // the bottom of the list.
                if (status == RideStatus.ON_BOARD && !banners.isNullOrEmpty()) {
                    item {
                        AdBannerSection(
                            status = status,
                            bannerList = banners,
                            onBannerClick = eventHandler.onBannerClick
                        )
                    }
                }

                // The on-board placement of driver info, after the address, the caution and the
                // banners. There is no divider here.
                if (status == RideStatus.ON_BOARD && bookingData.driver != null) {
                    item {
                        DriverInfoSection(
                            status = status,
                            driver = bookingData.driver,
                            chatFeature = bookingData.chatFeature,
                            requestShowDriverInfoDialog = eventHandler.onDriverProfileClick,
                            onConfirmNumberClick = eventHandler.onConfirmNumberClick,
                            onCancelClick = eventHandler.onCancelClick,
                            onChatClick = eventHandler.onChatClick
                        )
                    }
                }

                // The payment and fare sections are independent. A payment with no deposits still
                // shows PaymentSection, but FareInfoSection is skipped.
                if (bookingData.paymentInfo != null) {
                    item {
                        PaymentSection(paymentInfo = bookingData.paymentInfo)
                    }
                }

                bookingData.paymentInfo?.deposits?.let { items ->
                    item {
                        FareInfoSection(
                            deposits = items,
                            onFareInfoClick = eventHandler.onFareInfoClick
                        )
                    }
                }

                // Before boarding, banners go last, after a 4dp band. The band is thicker than the
                // 1dp driver divider.
                if (status != RideStatus.ON_BOARD && !banners.isNullOrEmpty()) {
                    item {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 4.dp)
                                .height(4.dp)
                                .background(RenbezaTheme.colors.neutral7)
                        )
                    }
                    item {
                        AdBannerSection(
                            status = status,
                            bannerList = banners,
                            onBannerClick = eventHandler.onBannerClick
                        )
                    }
                }
            }

            // A 4dp gradient, fading from neutral6 to transparent, is drawn only while the list is
            // off its top. It marks the edge between the sticky header and the scrolled content.
            if (isScrolled) {
                Box(
                    modifier = Modifier
                        .background(
                            brush = Brush.verticalGradient(
                                listOf(
                                    RenbezaTheme.colors.neutral6,
                                    RenbezaTheme.colors.transparent
                                )
                            )
                        )
                        .fillMaxWidth()
                        .height(4.dp)
                )
            }
        }
    }
}

/**
 * Entry point for the driving route. It renders nothing unless the current scene is MainState2.
 * All booking actions are built here from the scene's booking serial.
 */
@Composable
fun DrivingScreen(
    drivingViewModel: DrivingViewModel,
    homeViewModel: HomeViewModel,
    popBackStack: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Mavericks collection: every new state emission recomposes this function with the latest
    // state.
    val state by drivingViewModel.collectAsState()
    val scene = state.scene
    val guide = state.guide
    // Remembered without keys, so the handler is created once and keeps the view models passed on
    // the first composition.
    val events = remember { DrivingCallbackHandler(drivingViewModel, homeViewModel) }

    // Runs before the scene check, so it is composed for every scene, not only MainState2.
    DrivingEvents(state, scene)

    if (scene is EtaState.MainState2) {
        // These lambdas capture the current scene and are rebuilt on each recomposition. Each one
        // therefore acts on the latest booking serial and status.
        val onHomeClick = {
            DrivingTiara.onHomeClick(scene.bookingData.status)
            popBackStack.invoke()
        }

        val onClaimClick = {
            drivingViewModel.requestClaimList(scene.bookingSrl)
        }

        // The cancel and complete callbacks only route through the home view model, and nothing in
        // them touches the driving view model.
        val onCanceledClick = {
            homeViewModel.executePath(
                BookingAction.CanceledAction(
                    bookingSrl = scene.bookingSrl
                )
            )
        }

        val onCompleteClick = {
            homeViewModel.executePath(
                BookingAction.CompleteAction(
                    bookingSrl = scene.bookingSrl
                )
            )
        }

        // Order matters: booking completion is requested for this booking before the home view
        // model is routed to the call flow.
        val onCallClick = {
            drivingViewModel.requestBookingComplete(scene.bookingSrl)
            homeViewModel.executePath(BookingAction.CallAction())
        }

        // Closing the toast logs the event, clears the toast text and records for the current
        // status that the arriving notice was shown.
        val onWarningToastClose = {
            DrivingTiara.onWarningToastClose(scene.bookingData.status)
            drivingViewModel.setWarningToast(null)
            drivingViewModel.setIsShownArrivingNotice(scene.bookingData.status, true)
        }

        // guide and bannerList are invoked to read their current values. Either may be null, and
        // the sheet handles that by omitting the related sections.
        MainScreen(
            state = scene,
            guide = guide(),
            banners = state.bannerList(),
            driverPosition = state.driverPosition,
            warningToast = state.warningToast,
            loading = state.isLoading,
            eventHandler = events,
            onHomeClick = onHomeClick,
            onClaimClick = onClaimClick,
            onCanceledClick = onCanceledClick,
            onCompleteClick = onCompleteClick,
            onCallClick = onCallClick,
            onWarningToastClose = onWarningToastClose,
            modifier = modifier
        )
    }
}

/**
 * Floating bar below the status bar. It always shows a home button and shows a claim button only
 * during the ride.
 */
@Composable
private fun DrivingAppBar(
    state: EtaState.MainState2,
    onHomeClick: () -> Unit,
    onClaimClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    RenbezaAppBars.Float(
        modifier = modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .padding(start = 4.dp, top = 8.dp, end = 4.dp),
        navigationIcon = {
            Card(
                modifier = Modifier
                    .height(48.dp)
                    .clickable(onClick = onHomeClick)
                    .padding(4.dp),
                shape = RoundedCornerShape(20.dp),
                backgroundColor = RenbezaTheme.colors.white1,
                elevation = 2.dp
            ) {
                Image(
                    modifier = Modifier
                        .size(40.dp)
                        .clip(CircleShape)
                        .clickable(onClick = onHomeClick),
                    painter = painterResource(id = DrawableResources.ic_24_home),
                    contentDescription = "홈",
                    contentScale = ContentScale.Inside
                )
            }
        },
        content = {
            // The claim button is only offered while the passenger is on board
            if (state.bookingData.status == RideStatus.ON_BOARD) {
                Card(
                    modifier = Modifier
                        .height(48.dp)
                        .padding(4.dp),
                    shape = RoundedCornerShape(20.dp),
                    backgroundColor = RenbezaTheme.colors.white1,
                    elevation = 2.dp
                ) {
                    // The click is set on the Row, inside the card's 4dp padding, so only the
                    // icon-and-label area reacts to taps.
                    Row(
                        modifier = Modifier
                            .clickable(onClick = onClaimClick)
                            .padding(horizontal = 16.dp, vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        RenbezaImage(DrawableResources.ic_24_trouble_black, null)
                        Spacer(modifier = Modifier.width(4.dp))
                        Text(
                            text = stringResource(StringResources.splyt_claim),
                            color = RenbezaTheme.colors.neutral1,
                            style = RenbezaTheme.typography.body2
                        )
                    }
                }
            }
        }
    )
}

/**
 * Composes the full driving screen. The map fills the back layer, and the app bar and the bottom
 * sheet lie over it. A warning toast can sit above all of them while the ride has not yet reached
 * ON_BOARD.
 */
@Composable
private fun MainScreen(
    state: EtaState.MainState2,
    guide: Guide2?,
    banners: List<Banner>?,
    driverPosition: Position?,
    warningToast: String?,
    loading: Boolean,
    eventHandler: DrivingCallbacks,
    onHomeClick: () -> Unit,
    onClaimClick: () -> Unit,
    onCanceledClick: () -> Unit,
    onCompleteClick: () -> Unit,
    onCallClick: () -> Unit,
    onWarningToastClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Restored through CameraPositionState.Saver, so the camera survives configuration changes.
    // The same state is handed to the map and to the current-location button.
    val cameraMoveEvent = rememberSaveable(saver = CameraPositionState.Saver) { CameraPositionState() }
    // Computed once from the context on first composition and never written again. It is the pixel
    // padding for the bounds camera update.
    val padding by remember { mutableIntStateOf(getMapPadding(context = context)) }
    Box(modifier = modifier) {
        Box(modifier = Modifier.fillMaxSize()) {
            // Starts at 0, so the map gets no bottom inset until the effect below has measured the
            // sheet.
            val sheetHeightState = remember { mutableIntStateOf(0) }
            val bottomSheetState = rememberRenbezaBottomSheetState(SheetValue.Collapsed)
            // Copies the sheet height, truncated to an int, only when the sheet's value or anchor
            // changes. Height changes between those events do not reach the map.
            LaunchedEffect(bottomSheetState.currentValue, bottomSheetState.currentAnchor) {
                sheetHeightState.intValue = bottomSheetState.sheetHeight.value.toInt()
            }

            val bookingData = state.bookingData
            // Declared first, so it draws beneath the app bar and the sheet. The map can also
            // switch to the canceled, completed or call scenes through the callbacks it receives.
            GoogleMapSection(
                scene = state,
                bottomPx = sheetHeightState.intValue,
                isPaused = bottomSheetState.isExpanded(),
                isSuspended = loading,
                driverPosition = driverPosition,
                cameraPositionState = cameraMoveEvent,
                toCanceledScene = onCanceledClick,
                toCompletedScene = onCompleteClick,
                toCallSceneFromStoppedStatus = onCallClick,
                modifier = Modifier.fillMaxSize()
            )

            DrivingAppBar(
                state = state,
                onHomeClick = onHomeClick,
                onClaimClick = onClaimClick
            )

            DrivingInfoBottomSheetSection(
                bottomSheetState = bottomSheetState,
                onCurrentLocationButtonClick = {
                    // Fit the camera to the driver and the current target point
                    scope.launch {
                        // Without a known driver position the button does nothing, because the
                        // bounds need both points.
                        val currentDriverPosition = driverPosition ?: return@launch
                        // The target is the drop-off point while on board and the pickup point for
                        // any other status. For example, ON_BOARD with the driver at (37.50,
                        // 127.00) and drop-off at (37.55, 127.05) frames the box spanning both
                        // points, inset by the padding.
                        val cameraUpdate = CameraUpdateFactory.newLatLngBounds(
                            LatLngBounds.Builder()
                                .include(currentDriverPosition.toLatLng())
                                .include(
                                    when (state.bookingData.status) {
                                        RideStatus.ON_BOARD -> state.dropOffPoint
                                        else -> state.pickUpPoint
                                    }.toLatLng()
                                )
                                .build(),
                            padding
                        )
                        // animate is a suspending call, which is why the update runs inside
                        // scope.launch.
                        cameraMoveEvent.animate(cameraUpdate)
                    }
                },
                modifier = Modifier.fillMaxSize(),
                sheetContent = {
                    DrivingBottomSheetContent(
                        bookingData = bookingData,
                        guide = guide,
                        banners = banners,
                        bottomSheetState = bottomSheetState,
                        eventHandler = eventHandler
                    )
                },
            )
        }

        // The toast is in the outer Box, so it overlays the map and the sheet. It is hidden once
        // the status is ON_BOARD, even if its text is still set.
        if (warningToast != null && state.bookingData.status != RideStatus.ON_BOARD) {
            // Logs a show event once for each distinct pair of status and toast text, not on every
            // recomposition.
            LaunchedEffect(
                key1 = state.bookingData.status,
                key2 = warningToast,
                block = {
                    DrivingTiara.onWarningToastShow(state.bookingData.status)
                }
            )

            WarningToast(
                text = warningToast,
                onDismissRequest = onWarningToastClose
            )
        }
    }
}

/**
 * Renders the app bar with a sample ON_BOARD booking, so the claim button is visible next to the
 * home button.
 */
@Composable
private fun PreviewDrivingAppBar() {
    DrivingAppBar(
        state = MainState2(
            bookingSrl = 1352L,
            bookingData = BookingData(
                null,
                null,
                BookingLocation(36.37, 38.39, null, "iusto", PlaceType.PL_SPLYT, null),
                BookingLocation(40.41, 42.43, null, "efficiantur", PlaceType.PL_SPLYT, null),
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                RideStatus.ON_BOARD,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null
            ),
            etaInfo = ArrivalStatus.ARRIVED to null
        ),
        onHomeClick = {},
        onClaimClick = {}
    )
}
