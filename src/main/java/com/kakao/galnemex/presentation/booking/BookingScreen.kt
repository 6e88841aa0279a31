/*
 * Shows a booking's details and the dialogs raised from it, all driven by state collected from one
 * BookingViewModel. BookingScreen renders content only for a Booking2 scene. It logs the page view
 * and may ask for the system-notification dialog once. It then hands BookingScene a set of
 * callbacks that log analytics events, navigate, or report failures back to the view model.
 * BookingScene is a stateless layout whose top bar and list sections are chosen from the booking
 * status, the title subtype, the airport-info subtype and which optional fields are non-null.
 * BookingDialogScreen observes only the dialog field, so a dialog appears only after a callback
 * calls setDialog. Every action inside a dialog sets the dialog back to BookingDialog.None.
 */
package com.kakao.galnemex.presentation.booking

import android.content.Intent
import android.net.Uri
import analytics2.AnalyticsAdapter
import analytics2.logTiara
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ui.appbar.RenbezaAppBars
import booking.BookingDetail
import booking.BookingStatus
import app.core.FAQ_URL
import app.booking.flightnumber.CheckSystemNotificationDialog
import app.booking.flightnumber.EnterFlightNumberDialog
import app.fare.ui.CancelFareRuleSection
import app.fare.ui.EtcGuideSection
import app.resources8.DrawableResources
import app.identity.IntentFactory
import com.airbnb.mvrx.compose.collectAsState
import app.api6.AppNavigator
import app.compose.scaffold.RenbezaScaffold
import app.booking.composable.BookingInfoSection
import app.booking.composable.CanceledTitleSection
import app.booking.composable.CarInfoSection
import app.booking.composable.CustomerSupportSection
import app.booking.composable.DefaultScreen
import app.booking.composable.DriverNotFoundTitleSection
import app.booking.composable.EmergencyNoticeSection
import app.booking.composable.LocalAirportInfoSection
import app.booking.composable.NonLocalAirportInfoSection
import app.booking.composable.NormalTitleSection
import app.booking.composable.PaymentInfoSection
import app.booking.composable.PaymentResultInfoSection
import app.booking.composable.ProgressSection
import app.booking.composable.ReservationNumberSection
import app.resources4.StringIds
import tiara.data.TiaraPage
import com.kakao.t.platformcore.pin.composable.LogTiara
import unnamed.RenbezaTheme

/**
 * Shows the dialog named in state and nothing for any other value, including None. Confirm and
 * dismiss both reset the dialog to None, so the dialog leaves on the next recomposition.
 */
@Composable
fun BookingDialogScreen(bookingViewModel: BookingViewModel) {
    // The context is read during composition because the settings click lambda needs it later to
    // start an activity.
    val context = LocalContext.current
    // Subscribes to just the dialog property of BookingState rather than the whole state.
    val dialog by bookingViewModel.collectAsState(BookingState::dialog)

    // The delegated `dialog` is re-bound to a plain local val because Kotlin cannot smart-cast a
    // delegated property inside the `is` branches.
    when (val dialog = dialog) {
        is BookingDialog.EnterFlightNumber -> {
            // The dialog is prefilled with the flight number carried by the EnterFlightNumber
            // value. On confirm, the view model is updated first and the dialog is closed
            // afterwards.
            EnterFlightNumberDialog(
                initialFlightNumber = dialog.flightNumber,
                onEnterFlightNumberClick = { flightNumber ->
                    bookingViewModel.updateBookingFlightNumber(flightNumber)
                    bookingViewModel.setDialog(BookingDialog.None)
                },
                onDismissRequest = {
                    bookingViewModel.setDialog(BookingDialog.None)
                }
            )
        }

        is BookingDialog.CheckSystemNotification -> {
            // The settings button opens the app's notification settings through IntentFactory and
            // closes the dialog straight away. Whether the user actually turns notifications on is
            // not checked here.
            CheckSystemNotificationDialog(
                onNotificationSettingClick = {
                    context.startActivity(IntentFactory.appNotificationSettings(context))
                    bookingViewModel.setDialog(BookingDialog.None)
                },
                onDismissRequest = {
                    bookingViewModel.setDialog(BookingDialog.None)
                }
            )
        }

        else -> {}
    }
}

/**
 * Connects view-model state to the layout. Navigation and scene stacking come in as lambdas from
 * the caller, so this function decides only which one each click triggers.
 */
@Composable
fun BookingScreen(
    bookingViewModel: BookingViewModel,
    analyticsAdapter: AnalyticsAdapter,
    navigationApi: AppNavigator,
    stackBookingCancellationScene: () -> Unit,
    stackPhotoViewScene: (position: Int, urls: List<String>) -> Unit,
    toMapScene: (BookingDetail) -> Unit,
    popBackStack: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Collects the whole BookingState, so any change in it recomposes this function.
    val state by bookingViewModel.collectAsState()
    val context = LocalContext.current

    // Only a Booking2 scene has real content. Every other scene value falls through to
    // DefaultScreen.
    when (val scene = state.scene) {
        is BookingUiState.Booking2 -> {
            // Logs the page view for this scene under the given TiaraPage name through the
            // analytics adapter.
            LogTiara(analyticsAdapter, TiaraPage("해외예약_예약접수"))

            // The flag is seeded from the scene only on the first composition. rememberSaveable
            // then keeps its value across configuration changes and saved-state restoration, so
            // later changes to scene.shouldCheckSystemNotification are not read while the saved
            // value exists.
            val shouldCheckSystemNotificationState = rememberSaveable {
                mutableStateOf(scene.shouldCheckSystemNotification)
            }
            // The effect is keyed on the flag. When the flag is true it requests the dialog and
            // flips the flag to false, which relaunches the effect with false and does nothing. As
            // a result the dialog is requested at most once per saved state.
            LaunchedEffect(shouldCheckSystemNotificationState.value) {
                if (shouldCheckSystemNotificationState.value) {
                    bookingViewModel.setDialog(BookingDialog.CheckSystemNotification)
                    shouldCheckSystemNotificationState.value = false
                }
            }

            // Most callbacks log a Tiara event and then act. The detail click goes to the map
            // scene only when bookingDetail is non-null; otherwise it reports a Fail action
            // carrying an IllegalStateException. Photo clicks are forwarded unchanged, and errors
            // from the layout become Fail actions.
            BookingScene(
                booking = scene,
                onHomeClick = {
                    analyticsAdapter.logTiara("해외예약_예약접수_홈으로")

                    navigationApi.home()
                },
                onFaqClick = {
                    analyticsAdapter.logTiara("해외예약_예약접수_자주묻는질문")

                    context.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(FAQ_URL))
                    )
                },
                onServiceInquiryClick = {
                    analyticsAdapter.logTiara("해외예약_예약접수_고객센터")

                    navigationApi.serviceInquiry()
                },
                onDetailClick = {
                    scene.bookingDetail?.let { toMapScene(it) }
                        ?: bookingViewModel.setAction(BookingAction.Fail(IllegalStateException()))
                },
                onStatusClick = { bookingStatus ->
                    when (bookingStatus) {
                        // This mapping mirrors the top-bar label chosen in BookingScene. The
                        // statuses labelled cancel open the cancellation scene, the statuses
                        // labelled close leave the screen, and any other status is reported as a
                        // failure.
                        BookingStatus.EN_ROUTE,
                        BookingStatus.REQUEST -> {
                            // The cancel event is logged before the cancellation scene is stacked
                            // on top of this one.
                            analyticsAdapter.logTiara("해외예약_예약접수_취소")
                            stackBookingCancellationScene()
                        }

                        // For a booking that can no longer progress, the button closes the screen
                        // instead of cancelling.
                        BookingStatus.DRIVER_NOT_FOUND,
                        BookingStatus.CANCELED -> {
                            // Navigates home with the flag set to true, then pops this screen's
                            // entry. The home call happens first.
                            navigationApi.home(true)
                            // Removes this booking screen from the back stack after home
                            // navigation has been requested.
                            popBackStack()
                        }

                        else ->
                            bookingViewModel.setAction(BookingAction.Fail(IllegalStateException()))
                    }
                },
                onFlightNumberInput = { flightNumber ->
                    analyticsAdapter.logTiara("해외예약_예약접수_비행편명_입력")

                    bookingViewModel.setDialog(BookingDialog.EnterFlightNumber(flightNumber))
                },
                onPhotosClick = { index, urls -> stackPhotoViewScene(index, urls) },
                onError = { error -> bookingViewModel.setAction(BookingAction.Fail(error)) }
            )
        }

        else -> DefaultScreen()
    }
}

/**
 * A pure layout with no state of its own beyond scroll position; every callback defaults to a
 * no-op. The sections are emitted in a fixed order, and each section is guarded by its own
 * condition on the booking.
 */
@Composable
private fun BookingScene(
    booking: BookingUiState.Booking2,
    modifier: Modifier = Modifier,
    onHomeClick: () -> Unit = {},
    onFaqClick: () -> Unit = {},
    onServiceInquiryClick: () -> Unit = {},
    onDetailClick: () -> Unit = {},
    onStatusClick: (BookingStatus) -> Unit = {},
    onFlightNumberInput: (String?) -> Unit = {},
    onPhotosClick: (position: Int, urls: List<String>) -> Unit = { _, _ -> },
    onError: (Throwable) -> Unit = {}
) {
    // The same list state is passed to the flat app bar and the LazyColumn, so the bar can react
    // to how far the list has scrolled.
    val lazyListState = rememberLazyListState()
    // REQUEST and EN_ROUTE count as active statuses. This list decides the cancel label, whether
    // the progress section is shown and whether the customer support section is shown.
    val activeStatuses = listOf(
        BookingStatus.REQUEST,
        BookingStatus.EN_ROUTE
    )
    // Kept as a lambda so the EN_ROUTE item can place car info before or after the airport
    // section. It emits nothing when driver is null. The modifier order gives a bg2 strip with
    // 20dp side and bottom insets, then a rounded, bordered card inside that strip with 16dp inner
    // padding.
    val carInfoSection: @Composable () -> Unit = {
        booking.driver?.let {
            CarInfoSection(
                driver = it,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(RenbezaTheme.colors.bg2)
                    .padding(start = 20.dp, end = 20.dp, bottom = 20.dp)
                    .background(RenbezaTheme.colors.primary2, RoundedCornerShape(8.dp))
                    .border(1.dp, RenbezaTheme.colors.neutral5, RoundedCornerShape(8.dp))
                    .padding(16.dp)
            )
        }
    }

    // The top bar holds the home icon and the status button; the content slot holds the scrolling
    // sections.
    RenbezaScaffold(
        topBar = {
            RenbezaAppBars.Flat(
                modifier = Modifier.statusBarsPadding(),
                scrollState = lazyListState
            ) {
                // The home icon is clipped to a circle before clickable, so the 48dp touch target
                // and its ripple are circular. The icon has no content description.
                Image(
                    painter = painterResource(id = DrawableResources.ic_24_home),
                    contentDescription = null,
                    modifier = Modifier
                        .size(48.dp)
                        .clip(CircleShape)
                        .clickable(onClick = onHomeClick),
                    contentScale = ContentScale.Inside
                )

                // The weighted spacer takes all remaining width, which pushes the status button to
                // the trailing edge.
                Spacer(modifier = Modifier.weight(1f))

                // The button's click and its label both derive from the same bookingStatus, which
                // keeps them consistent.
                IconButton(onClick = { onStatusClick(booking.bookingStatus) }) {
                    // An active status shows the cancel string, and DRIVER_NOT_FOUND or CANCELED
                    // shows the close string. Any other status calls onError during composition
                    // and shows an empty label, so the error is reported again on each
                    // recomposition while that status stays.
                    val title = when {
                        activeStatuses.contains(booking.bookingStatus) ->
                            stringResource(id = StringIds.galnemex_booking_cancel)

                        booking.bookingStatus == BookingStatus.DRIVER_NOT_FOUND
                                || booking.bookingStatus == BookingStatus.CANCELED ->
                            stringResource(id = StringIds.galnemex_common_close)

                        else -> {
                            onError(IllegalStateException())
                            ""
                        }
                    }
                    // Draws whichever label was chosen above in the body1 style.
                    Text(
                        text = title,
                        color = RenbezaTheme.colors.neutral1,
                        style = RenbezaTheme.typography.body1
                    )
                }
            }
        },
        content = { paddingValues ->
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .background(RenbezaTheme.colors.bg)
                    .padding(paddingValues),
                state = lazyListState
            ) {
                // The title item is always added. A Normal title shows status text. Canceled and
                // DriverNotFound show a rebooking action wired to onDetailClick, which leads to
                // the map scene. Any other subtype leaves an empty item.
                item {
                    when (booking.titleVo) {
                        is BookingUiState.Booking2.BookingTitle.Normal ->
                            NormalTitleSection(
                                normal = booking.titleVo,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(RenbezaTheme.colors.primary2)
                                    .padding(
                                        start = 20.dp,
                                        top = 24.dp,
                                        end = 20.dp,
                                        bottom = 24.dp
                                    )
                            )

                        is BookingUiState.Booking2.BookingTitle.Canceled ->
                            CanceledTitleSection(
                                canceled = booking.titleVo,
                                onRebookingClick = onDetailClick,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(RenbezaTheme.colors.primary2)
                                    .padding(
                                        start = 20.dp,
                                        top = 24.dp,
                                        end = 20.dp,
                                        bottom = 24.dp
                                    )
                            )

                        is BookingUiState.Booking2.BookingTitle.DriverNotFound ->
                            DriverNotFoundTitleSection(
                                onRebookingClick = onDetailClick,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(RenbezaTheme.colors.primary2)
                                    .padding(
                                        start = 20.dp,
                                        top = 24.dp,
                                        end = 20.dp,
                                        bottom = 24.dp
                                    )
                            )

                        else -> Unit
                    }
                }

                // Progress appears only for an active status that also has non-null progress.
                // IntrinsicSize.Min lets the section take the minimum intrinsic height its
                // children need.
                if (activeStatuses.contains(booking.bookingStatus) && booking.progress != null) {
                    item {
                        ProgressSection(
                            bookingStatus = booking.bookingStatus,
                            bookingProgress = booking.progress,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(IntrinsicSize.Min)
                                .background(RenbezaTheme.colors.bg2)
                                .padding(20.dp)
                        )
                    }
                }

                // Used only while EN_ROUTE. A local airport puts car info above the airport
                // section, a non-local airport puts the airport section (with flight-number entry)
                // above car info, and any other airport info, null included, shows car info alone.
                if (booking.bookingStatus == BookingStatus.EN_ROUTE) {
                    item {
                        when (booking.airportInfo) {
                            is BookingUiState.Booking2.AirportInfo.LocalAirportInfo -> {
                                carInfoSection()

                                // Image taps pass a position and URL list straight to
                                // onPhotosClick, which opens the photo viewer.
                                LocalAirportInfoSection(
                                    airportInfo = booking.airportInfo,
                                    onAirportInfoImageClick = onPhotosClick,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .background(RenbezaTheme.colors.primary2)
                                        .padding(20.dp)
                                )
                            }

                            is BookingUiState.Booking2.AirportInfo.NonLocalAirportInfo -> {
                                // This section has no bottom padding and the car section below has
                                // no top padding, so the two sit flush with each other. Its
                                // flight-number action reaches onFlightNumberInput, which logs an
                                // event and opens the entry dialog.
                                NonLocalAirportInfoSection(
                                    airportInfo = booking.airportInfo,
                                    onEnterFlightNumberClick = onFlightNumberInput,
                                    onAirportInfoImageClick = onPhotosClick,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .background(RenbezaTheme.colors.primary2)
                                        .padding(start = 20.dp, top = 20.dp, end = 20.dp)
                                )

                                // Car info follows the non-local airport section so it appears
                                // below the flight details.
                                carInfoSection()
                            }

                            else -> carInfoSection()
                        }
                    }
                }

                // Needs both EN_ROUTE and a non-null reservation number. The emergency notice and
                // the closing divider sit inside the same item, so without a reservation number
                // they are hidden too.
                if (booking.bookingStatus == BookingStatus.EN_ROUTE && booking.reservationNumber != null) {
                    item {
                        ReservationNumberSection(
                            airportInfo = booking.airportInfo,
                            reservationNumber = booking.reservationNumber,
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(RenbezaTheme.colors.primary2)
                                .padding(20.dp)
                        )

                        // The notice uses only 4dp of top padding so that it sits close to the
                        // reservation number above it, and it is drawn as the same rounded,
                        // bordered card style as car info.
                        if (booking.bookingNotice != null) {
                            EmergencyNoticeSection(
                                notice = booking.bookingNotice,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(RenbezaTheme.colors.primary2)
                                    .padding(
                                        start = 20.dp,
                                        top = 4.dp,
                                        end = 20.dp,
                                        bottom = 20.dp
                                    )
                                    .background(
                                        RenbezaTheme.colors.primary2,
                                        RoundedCornerShape(8.dp)
                                    )
                                    .border(
                                        1.dp,
                                        RenbezaTheme.colors.neutral5,
                                        RoundedCornerShape(8.dp)
                                    )
                                    .padding(16.dp)
                            )
                        }

                        // An 8dp divider in the page background colour closes the EN_ROUTE
                        // reservation group.
                        Divider(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(8.dp),
                            color = RenbezaTheme.colors.bg
                        )
                    }
                }

                // FAQ and service-inquiry links appear only for active statuses. Both links are
                // wired to callbacks that log an event before opening their destination.
                if (activeStatuses.contains(booking.bookingStatus)) {
                    item {
                        CustomerSupportSection(
                            onFaqClick = onFaqClick,
                            onCustomerSupportClick = onServiceInquiryClick,
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(RenbezaTheme.colors.primary2)
                                .padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 16.dp)
                        )
                    }
                }

                // This divider is unconditional. For example, a CANCELED booking with an empty
                // info list shows the title, then this divider, then the next one, giving a 16dp
                // gap.
                item {
                    Divider(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(8.dp),
                        color = RenbezaTheme.colors.bg
                    )
                }

                // takeIf returns null for an empty list, so `?.let` skips the whole item instead
                // of adding an empty section.
                booking.bookingInfoRowList
                    .takeIf { it.isNotEmpty() }
                    ?.let {
                        item {
                            BookingInfoSection(
                                bookingInfoRowList = it,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(RenbezaTheme.colors.primary2)
                                    .padding(20.dp)
                            )
                        }
                    }

                item {
                    Divider(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(8.dp),
                        color = RenbezaTheme.colors.bg
                    )
                }

                // The payment rows, the thin divider and the payment result are added only
                // together, when paymentInfoRowList is non-empty. paymentResultInfo is passed
                // as-is, without its own check.
                booking.paymentInfoRowList
                    .takeIf { it.isNotEmpty() }
                    ?.let {
                        item {
                            PaymentInfoSection(
                                paymentInfoRowList = it,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(RenbezaTheme.colors.primary2)
                                    .padding(
                                        start = 20.dp,
                                        top = 20.dp,
                                        end = 20.dp,
                                        bottom = 12.dp
                                    )
                            )

                            // The padding comes before the height, so this 1dp line is inset 20dp
                            // on each side instead of spanning the full width.
                            Divider(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 20.dp)
                                    .height(1.dp),
                                color = RenbezaTheme.colors.neutral6
                            )

                            PaymentResultInfoSection(
                                paymentResultInfo = booking.paymentResultInfo,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(RenbezaTheme.colors.primary2)
                                    .padding(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 20.dp)
                            )
                        }
                    }

                // Cancellation rules appear only when a rule exists and the title is Normal.
                // Canceled and DriverNotFound titles therefore never show them, even if a rule is
                // present.
                if (booking.cancelFareRule != null
                    && booking.titleVo is BookingUiState.Booking2.BookingTitle.Normal
                ) {
                    item {
                        Divider(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(8.dp),
                            color = RenbezaTheme.colors.bg
                        )

                        // One column holds the rules and the extra guide on a single primary2
                        // background with 20dp side padding, so each child only sets its vertical
                        // spacing.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(RenbezaTheme.colors.primary2)
                                .padding(horizontal = 20.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // This 20dp spacer and the rule section's 8dp top padding give 28dp
                            // between the divider and the rules.
                            Spacer(modifier = Modifier.height(20.dp))

                            CancelFareRuleSection(
                                cancelFareRule = booking.cancelFareRule,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 8.dp)
                            )

                            // etcGuideSentences is passed without an emptiness check; the 8dp
                            // bottom padding closes the column.
                            EtcGuideSection(
                                etcGuideSentences = booking.etcGuideSentences,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 12.dp, bottom = 8.dp)
                            )
                        }
                    }
                }
            }
        }
    )
}
