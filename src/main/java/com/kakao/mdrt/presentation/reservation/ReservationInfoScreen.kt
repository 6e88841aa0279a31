/*
 * Renders a bus reservation's info screen in Compose and turns its buttons into analytics events
 * plus navigation. ReservationInfoScreen collects the reservation view model's state; only when
 * the scene is ReservationInfo does it add back handling, a page-view log and
 * ReservationInfoScene. Each scene callback is wired to an analytics event followed by
 * MainViewModel.executePath or an activity start. ReservationInfoScene shares one LazyListState
 * between the top bar and the list, and picks the regular or the single layout by isRegular. The
 * section composables draw boarding time, stops, passengers, seats, per-booking rows and realtime
 * arrival, and the realtime section reports refresh requests through a Boolean callback. The
 * dialog and the one-shot effect from the same state are handled for every scene, and each effect
 * is reset to None once consumed.
 */
package com.kakao.mdrt.presentation.reservation

import app.booking8.BusStop
import app.booking8.CourseType
import app.booking8.Reservation2
import renbeza.button.RenbezaButtons
import app.composable.DashedSingleLine
import app.composable.OriginToDestination
import app.resources8.DrawableResources
import app.resources8.StringIds
import unnamed.RenbezaTheme
import app.map.util.getStringFormat
import app.map.util.toFormattedString
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import java.time.format.DateTimeFormatter
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material.Divider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.draw.clip
import app.compose2.stringResourceFormat
import app.booking8.BookingStatus
import app.booking8.RealTime
import compose.widget.text.RenbezaText
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import analytics2.logTiara
import com.kakao.t.platformcore.pin.composable.LogTiara
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.booking7.Destination
import app.config.ServerUrls
import app.identity.DismissAction
import app.identity.IntentFactory
import app.navigation.Navigation
import com.kakao.mdrt.presentation.base.BaseDialogHandler
import com.kakao.mdrt.presentation.base.DialogState
import com.kakao.mdrt.presentation.main.MainViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.airbnb.mvrx.compose.collectAsState
import reservation.ui.ReserveKeys
import tiara.data.TiaraPage
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.IconButton
import androidx.compose.material.TextButton
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.ripple
import androidx.compose.ui.text.style.TextOverflow
import app.resource.ids.DrawableIds
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import androidx.compose.runtime.MutableState
import app.composable.passengerString
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import app.booking8.BookingInfo
import reservation.ui.ReservationInfoComposables
import androidx.compose.runtime.derivedStateOf
import androidx.compose.ui.tooling.preview.Preview
import app.compose.scaffold.RenbezaScaffold
import app.booking8.BusBookingMockData
import ui.appbar.RenbezaAppBars

// Boarding time, route, passengers and seats of a reservation, with a button for the boarding bus stop.
@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun BoardingInformationSection(
    reservation: Reservation2, modifier: Modifier = Modifier, onBusStopClick: (Long, BusStop) -> Unit = { _, _ -> }
) {
    // Needed because the seat labels are built inside joinToString's transform lambda, which is
    // not a composable scope, so stringResource cannot be called there and the context-based
    // getStringFormat is used instead.
    val context = LocalContext.current
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(RenbezaTheme.colors.bg2, RoundedCornerShape(4.dp))
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Three cases pick the headline. A non-fixed route with both estimate bounds shows either
        // one time or a range. Anything else, including a fixed route or a missing bound, falls
        // back to estimateGetOnTime. The date always comes from the first booking, so an empty
        // bookingList makes first() throw NoSuchElementException. As an example, bounds 08:10 and
        // 08:30 give "<MM.dd(E)> 08:10~08:30 <boarding text>". The spaces come from the " HH:mm"
        // and "HH:mm " patterns, not from the template.
        val text = if (reservation.routeType != CourseType.FIXED && reservation.minEstimateGetOnTime != null && reservation.maxEstimateGetOnTime != null) {
            // When both bounds are the same moment, a range such as 08:10~08:10 would be
            // redundant. A single time is shown with the default toFormattedString format,
            // followed by a space and the boarding text.
            if (reservation.minEstimateGetOnTime.isEqual(reservation.maxEstimateGetOnTime)) {
                "${
                    reservation.bookingList.first().getOnDate.format(DateTimeFormatter.ofPattern("MM.dd(E)"))
                } ${
                    reservation.minEstimateGetOnTime.toFormattedString()
                } ${stringResource(StringIds.base_boarding)}"
            } else {
                "${
                    reservation.bookingList.first().getOnDate.format(DateTimeFormatter.ofPattern("MM.dd(E)"))
                }${
                    reservation.minEstimateGetOnTime.toFormattedString(" HH:mm")
                }~${
                    reservation.maxEstimateGetOnTime.toFormattedString("HH:mm ")
                }${stringResource(StringIds.base_boarding)}"
            }
        } else "${
            reservation.bookingList.first().getOnDate.format(DateTimeFormatter.ofPattern("MM.dd(E)"))
        } ${
            reservation.estimateGetOnTime.toFormattedString()
        } ${stringResource(StringIds.base_boarding)}"
        // The 4dp start padding lines this headline up with the OriginToDestination row below it.
        Text(
            modifier = Modifier.padding(start = 4.dp),
            text = text,
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1B
        )
        Spacer(modifier = Modifier.height(8.dp))
        // clearAndSetSemantics drops the child texts' own semantics and puts one description in
        // their place, naming the boarding stop and the alighting stop. A screen reader then reads
        // the pair as one phrase instead of two bare names.
        OriginToDestination(
            modifier = Modifier.fillMaxWidth().clearAndSetSemantics {
                contentDescription =
                    "${reservation.getOnBusStop.busStopName} 정류장 탑승 - ${reservation.getOffBusStop.busStopName} 정류장 하차"
            },
            originName = reservation.getOnBusStop.busStopName,
            destinationName = reservation.getOffBusStop.busStopName
        )
        Spacer(modifier = Modifier.height(12.dp))
        // A 1dp dashed line between the route and the passenger and seat rows, with 12dp of space
        // on each side.
        DashedSingleLine(modifier = Modifier.fillMaxWidth().height(1.dp))
        Spacer(modifier = Modifier.height(12.dp))
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(DrawableResources.ic_24_people), contentDescription = null
            )
            Spacer(modifier = Modifier.width(4.dp))
            // passengerString receives the adult, teenager and child counts in that order, so the
            // argument order must match its parameters.
            Text(
                text = passengerString(
                    reservation.numberOfAdults, reservation.numberOfTeenagers, reservation.numberOfChildren
                ), color = RenbezaTheme.colors.neutral1, style = RenbezaTheme.typography.body1
            )
        }
        Spacer(modifier = Modifier.height(4.dp))
        // Only the first booking's seats are listed, each formatted through the seat-number
        // template with its "n" placeholder and joined with ", "; seats 3 and 4 give "<seat 3>,
        // <seat 4>". An empty bookingList or null seatNumbers yields null and hides the whole seat
        // row. An empty seat list yields "" and still shows the row with blank text.
        val seatNumberString = reservation.bookingList.firstOrNull()?.seatNumbers?.joinToString(", ") {
            context.getStringFormat(StringIds.mdrt_payment_seat_number, "n" to it)
        }
        // The let body reads the captured seatNumberString rather than it; both are the same
        // non-null value here.
        seatNumberString?.let {
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                Image(painter = painterResource(DrawableResources.ic_24_seat), contentDescription = null)
                Spacer(modifier = Modifier.width(4.dp))
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    Text(
                        text = seatNumberString, color = RenbezaTheme.colors.neutral1, style = RenbezaTheme.typography.body1
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        // The click hands the reservation's routeId and its boarding stop to the caller.
        // invisibleToUser removes this button from accessibility services, and its label is the
        // fixed literal below rather than a string resource.
        RenbezaButtons.Primary2H36(
            onClick = { onBusStopClick(reservation.routeId, reservation.getOnBusStop) },
            modifier = Modifier.semantics {
                invisibleToUser()
            }.fillMaxWidth(),
            content = {
                Text("정류장 GO")
            })
    }
}

/**
 * Notice card with a warning title, four guide paragraphs and a confirm button that only calls
 * onClick. showGuideDesc swaps the first two paragraphs between the guide_desc and the
 * guide_card_desc string pairs. The last two paragraphs are the same in both cases.
 */
@Composable
internal fun BoardingNoticeSection(
    showGuideDesc: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = RenbezaTheme.colors.bg2,
                shape = RoundedCornerShape(4.dp),
            )
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(DrawableResources.ic_24_warning_gray),
                contentDescription = null,
            )
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = stringResource(StringIds.mdrt_reservation_info_guide_title),
                style = RenbezaTheme.typography.body1B,
                color = RenbezaTheme.colors.neutral1,
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        // First paragraph, in body1 and neutral1. It is paired with the smaller neutral2 text
        // after it, and the same pairing repeats for the third and fourth paragraphs.
        Text(
            text = stringResource(
                if (showGuideDesc) {
                    StringIds.mdrt_reservation_info_guide_desc_1
                } else {
                    StringIds.mdrt_reservation_info_guide_card_desc_1
                },
            ),
            style = RenbezaTheme.typography.body1,
            color = RenbezaTheme.colors.neutral1,
        )
        Spacer(modifier = Modifier.height(4.dp))
        // The second paragraph follows the same showGuideDesc choice as the first, so the two
        // always come from the same pair.
        Text(
            text = stringResource(
                if (showGuideDesc) {
                    StringIds.mdrt_reservation_info_guide_desc_2
                } else {
                    StringIds.mdrt_reservation_info_guide_card_desc_2
                },
            ),
            style = RenbezaTheme.typography.body2,
            color = RenbezaTheme.colors.neutral2,
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(StringIds.mdrt_reservation_info_guide_desc_3),
            style = RenbezaTheme.typography.body1,
            color = RenbezaTheme.colors.neutral1,
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = stringResource(StringIds.mdrt_reservation_info_guide_desc_4),
            style = RenbezaTheme.typography.body2,
            color = RenbezaTheme.colors.neutral2,
        )
        Spacer(modifier = Modifier.height(16.dp))
        RenbezaButtons.Primary2H36(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(
                text = stringResource(StringIds.base_confirm),
            )
        }
    }
}

// Regular reservation list: a header that toggles folding, and, while the list is
// unfolded (expanded == false), one row per booking with its date, seats, status and penalty.
@Composable
internal fun RegularReservationList(
    reservation: Reservation2,
    modifier: Modifier = Modifier,
) {
    // Starts as true, and the booking rows below render only while it is false. The card therefore
    // first appears with its header alone, and each header tap flips the value. The state is
    // remembered without a key, so it survives recomposition but resets when this composable
    // leaves the composition.
    var expanded by remember { mutableStateOf(true) }
    val context = LocalContext.current
    // defaultMinSize of 62dp equals the header's fixed height, so the folded card is exactly the
    // header. The clip keeps the header's click ripple inside the rounded corners.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 62.dp)
            .background(
                color = RenbezaTheme.colors.bg2,
                shape = RoundedCornerShape(4.dp),
            )
            .clip(RoundedCornerShape(4.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The whole 62dp header is the tap target for toggling. Because clickable comes before
        // padding, the ripple also covers the padded area.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(62.dp)
                .clickable { expanded = !expanded }
                .padding(horizontal = 20.dp, vertical = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1F) takes the remaining width, pushing the fold label and its icon to the
                // end of the row. The "n" placeholder receives reservation.totalDate.
                Text(
                    modifier = Modifier.weight(1F),
                    text = stringResourceFormat(StringIds.mdrt_base_total_date, "n" to reservation.totalDate),
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.body1B,
                )
                // The label and the icon both switch on expanded, so they always change together
                // on each tap.
                Text(
                    text = if (expanded) {
                        stringResource(StringIds.mdrt_reservation_info_unfold)
                    } else {
                        stringResource(StringIds.mdrt_reservation_info_fold)
                    },
                    color = RenbezaTheme.colors.neutral2,
                    style = RenbezaTheme.typography.body2,
                )
                Spacer(modifier = Modifier.width(4.dp))
                Image(
                    painter = if (expanded) {
                        painterResource(DrawableResources.ic_16_fold_gray)
                    }  else painterResource(DrawableResources.ic_16_unfold),
                    contentDescription = null,
                )
            }
        }

        if (!expanded) {
            // One 64dp row per booking, in bookingList order. Completed bookings draw their date
            // and seats in neutral2 instead of neutral1, so finished days look dimmed next to
            // upcoming ones.
            reservation.bookingList.forEachIndexed { index, booking ->
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(64.dp)
                        .background(color = RenbezaTheme.colors.bg2)
                        .padding(horizontal = 20.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.Center),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = booking.getOnDate.format(DateTimeFormatter.ofPattern("MM.dd(E)")),
                            color = if (booking.isCompleted) RenbezaTheme.colors.neutral2 else RenbezaTheme.colors.neutral1,
                            style = RenbezaTheme.typography.body1,
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        Divider(
                            modifier = Modifier
                                .width(1.dp)
                                .height(13.dp),
                            color = RenbezaTheme.colors.neutral4,
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        // Same seat formatting as the boarding section, applied to each booking's
                        // own seats.
                        Text(
                            text = booking.seatNumbers.joinToString(", ") { seatNumber ->
                                context.getStringFormat(StringIds.mdrt_payment_seat_number, "n" to seatNumber)
                            },
                            color = if (booking.isCompleted) RenbezaTheme.colors.neutral2 else RenbezaTheme.colors.neutral1,
                            style = RenbezaTheme.typography.body1,
                        )
                        // This weighted spacer pushes the status column to the row's end, whatever
                        // the widths of the date and seat texts.
                        Spacer(modifier = Modifier.weight(1F))
                        // The status column is drawn only when the booking has a status. The
                        // penalty line is added only when penalty is exactly true, so a null
                        // penalty counts as no penalty.
                        booking.status?.let { status ->
                            Column(
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.End,
                            ) {
                                Text(
                                    text = status.toText(),
                                    color = RenbezaTheme.colors.neutral2,
                                    style = RenbezaTheme.typography.body2,
                                )
                                if (booking.penalty == true) {
                                    Text(
                                        text = stringResource(StringIds.mdrt_reservation_info_penalty),
                                        color = RenbezaTheme.colors.neutral2,
                                        style = RenbezaTheme.typography.caption1,
                                    )
                                }
                            }
                        }
                    }
                    // A bottom-aligned divider separates consecutive rows and is left out under
                    // the last one, so n bookings get n-1 dividers.
                    if (index != reservation.bookingList.lastIndex) {
                        Divider(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(1.dp)
                                .align(Alignment.BottomCenter),
                            color = RenbezaTheme.colors.neutral6,
                        )
                    }
                }
            }
        }
    }
}

/**
 * 예약 상태에 따른 제목과 부제목, 실시간 도착 정보를 표시한다.
 */
@Composable
internal fun TitleSection(
    reservation: Reservation2,
    realTime: RealTime?,
    message: String?,
    modifier: Modifier = Modifier,
    onToggle: (Boolean) -> Unit = {}
) {
    // The title has two variants. REQUEST gets the request title, and every other status, whatever
    // it is, gets the en-route title; both are styled with a color highlight.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // title
        when (reservation.status) {
            BookingStatus.REQUEST -> {
                RenbezaText(
                    text = stringResource(StringIds.mdrt_reservation_info_request_title).toStyledText(StyleDecorator.ColorHighlight),
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.title1B
                )
            }
            else -> {
                RenbezaText(
                    text = stringResource(StringIds.mdrt_reservation_info_enroute_title).toStyledText(StyleDecorator.ColorHighlight),
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.title1B
                )
            }
        }
        Spacer(modifier = Modifier.height(8.dp))
        // subtitle
        val subtitle = if (reservation.isRegular && reservation.status == BookingStatus.REQUEST) {
            stringResourceFormat(
                StringIds.mdrt_reservation_info_regular_subtitle,
                "sday" to reservation.regularStartDate.toString(),
                "eday" to reservation.regularEndDate.toString())
        } else {
            stringResource(id = StringIds.mdrt_reservation_info_single_subtitle)
        }
        Text(
            text = subtitle,
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1
        )

        // 실시간 도착 정보
        if (realTime != null || message != null) {
            // The section appears only when there is realtime data or a fallback message.
            // isRegular is passed as the date-format switch, so regular reservations show the date
            // with the arrival time. The onToggle callback is passed through as the section's
            // refresh callback.
            Spacer(modifier = Modifier.height(20.dp))
            RealtimeArrivalInformationSection(reservation.isRegular, realTime, message, isShowScreenLoading = onToggle)
        }
    }
}

/**
 * Maps a status to its display text, and is composable because stringResource must run in
 * composition. PASSENGER_WAITING, ARRIVAL and DRIVING share the driving text, and any status not
 * listed maps to an empty string.
 */
@Composable
internal fun BookingStatus.toText() = when (this) {
    BookingStatus.REQUEST -> stringResource(id = StringIds.mdrt_reservation_info_status_request)
    BookingStatus.CONFIRMED -> stringResource(id = StringIds.mdrt_reservation_info_status_reserved)
    BookingStatus.PASSENGER_WAITING,
    BookingStatus.ARRIVAL,
    BookingStatus.DRIVING -> stringResource(id = StringIds.mdrt_reservation_info_status_driving)
    BookingStatus.COMPLETED -> stringResource(id = StringIds.mdrt_reservation_info_status_completed)
    BookingStatus.CANCELED -> stringResource(id = StringIds.mdrt_reservation_info_status_cancelled)
    BookingStatus.NO_SHOW -> stringResource(id = StringIds.mdrt_reservation_info_status_noshow)
    else -> ""
}

// Repeats block each time the lifecycle reaches state; restarts when key or the lifecycle owner changes.
@Composable
fun RepeatOnLifecycle(
    key: Any,
    state: Lifecycle.State,
    block: suspend CoroutineScope.() -> Unit
) {
    // The launch runs in the composition's coroutine scope, and the resulting Job is kept so that
    // onDispose can cancel exactly this run.
    val rememberCoroutineScope = rememberCoroutineScope()
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(key, lifecycleOwner) {
        // repeatOnLifecycle suspends until cancelled. It starts block each time the lifecycle
        // reaches state and cancels block when the lifecycle drops below it, so block must
        // tolerate being cancelled and restarted from its beginning.
        val launch = rememberCoroutineScope.launch {
            lifecycleOwner.repeatOnLifecycle(state, block)
        }
        // When key or lifecycleOwner changes, or this leaves the composition, the outer job is
        // cancelled, which also ends the current block run before a new effect starts.
        onDispose { launch.cancel() }
    }
}

@Composable
fun ReservationInfoScreen(
    mainViewModel: MainViewModel,
    reservationInfoViewModel: ReservationInfoViewModel,
    analyticsAdapter: AnalyticsAdapter,
    tiaraMetaData: ReserveKeys,
    onFail: (Throwable) -> Unit,
    stage: ServerUrls
) {
    // Reading value here makes this composable recompose on every state change, including dialog
    // and action changes that do not touch the scene.
    val reservationState = reservationInfoViewModel.collectAsState().value
    val context = LocalContext.current
    val state = reservationState.scene
    // Only the ReservationInfo scene gets back handling, logging and content; the dialog and
    // effects below are handled for every scene.
    if (state is ReservationState2.ReservationInfo) {
        // Back on this scene navigates to Home through the main view model instead of the default
        // back behaviour.
        BackHandler(
            onBack = {
                mainViewModel.executePath(Destination.Home)
            }
        )
        // A reservation marked regular gives "advance_reserve". Anything else, including a null
        // reservation, gives "normal_reserve". The same expression is repeated in most of the
        // click handlers below.
        val pageViewMeta = mapOf("type" to (if (state.reservation?.isRegular == true) "advance_reserve" else "normal_reserve"))
        LogTiara(
            analyticsAdapter = analyticsAdapter,
            page = TiaraPage(
                screenName = "광역콜버스_예약확인",
                pageViewMeta = pageViewMeta
            )
        )

        // The callbacks map to these actions. Fourth cancels, but only for a non-null reservation.
        // Third opens the home activity. Fifth goes to the Home destination, and sixth opens the
        // guide web page under stage.serviceWebviewDomain. Long goes to BoardingMap with the given
        // callId. LongPair goes to BusStopMap, falling back to SINGLE type and a null date or
        // dispatchId when the reservation is null. Boolean asks the view model to fetchRealTime
        // with the given flag. Each navigating action is preceded by an analytics event, except
        // the sixth, which logs nothing.
        ReservationInfoScene(
            reservationInfo = state,
            onFourthAction = {
                if (state.reservation != null) {
                    // The event name tells the stages apart: a reservation still in REQUEST logs
                    // "reserve_reception", and every other status logs "reserve_confirmation".
                    analyticsAdapter.logTiara(
                        AnalyticsEvent.NewTiaraEvent(
                            eventMetas = mapOf("name" to (if (state.reservation.status == BookingStatus.REQUEST) "reserve_reception" else "reserve_confirmation")),
                            actionName = "광역콜버스_예약확인_예약취소",
                        )
                    )
                    // Cancellation is keyed by the reservation's callId.
                    mainViewModel.executePath(Destination.Cancellation(state.reservation.callId))
                }
            },
            onThirdAction = {
                analyticsAdapter.logTiara(
                    AnalyticsEvent.NewTiaraEvent(
                        eventMetas = mapOf("name" to (if (state.reservation?.isRegular == true) "advance_reserve" else "normal_reserve")),
                        actionName = "광역콜버스_예약확인_T홈이동",
                    )
                )
                context.startActivity(Navigation.home(context))
            },
            onFifthAction = {
                analyticsAdapter.logTiara(
                    AnalyticsEvent.NewTiaraEvent(
                        eventMetas = mapOf("name" to (if (state.reservation?.isRegular == true) "advance_reserve" else "normal_reserve")),
                        actionName = "광역콜버스_예약확인_광역콜버스홈이동",
                    )
                )
                mainViewModel.executePath(Destination.Home)
            },
            onSixthAction = {
                val url = "${stage.serviceWebviewDomain}/mdrt/guide"
                context.startActivity(IntentFactory.userawareWebview(context, toolbarStatus = DismissAction.GONE, url = url))
            },
            onLongAction = { callId ->
                analyticsAdapter.logTiara(
                    AnalyticsEvent.NewTiaraEvent(
                        eventMetas = mapOf("name" to (if (state.reservation?.isRegular == true) "advance_reserve" else "normal_reserve")),
                        actionName = "광역콜버스_예약확인_버스이동화면보기",
                    )
                )
                mainViewModel.executePath(Destination.BoardingMap(callId, false))
            },
            onLongPairAction = { busRouteId, busStop ->
                analyticsAdapter.logTiara(
                    AnalyticsEvent.NewTiaraEvent(
                        eventMetas = mapOf("name" to (if (state.reservation?.isRegular == true) "advance_reserve" else "normal_reserve")),
                        actionName = "광역콜버스_예약확인_탑승위치보기",
                    )
                )
                val type = state.reservation?.type ?: Reservation2.ReservationType.SINGLE
                val date = state.reservation?.bookingList?.firstOrNull()?.getOnDate
                val dispatchId = state.reservation?.earliestDispatchId
                mainViewModel.executePath(
                    Destination.BusStopMap(
                        routeId = busRouteId,
                        busStop = busStop,
                        dispatchId = dispatchId,
                        type = type,
                        date = date
                    )
                )
            },
            onBooleanAction = {
                reservationInfoViewModel.fetchRealTime(it)
            },
        )
    }
    // Shown for every scene, not only ReservationInfo. Closing clears the dialog by setting
    // DialogState.None in the view model.
    BaseDialogHandler(
        baseDialog = reservationState.dialog,
        onClose = { reservationInfoViewModel.setDialog(DialogState.None) },
    )
    LaunchedEffect(reservationState.action) {
        // Fail is forwarded to the caller's onFail. ToBoardingMapScene navigates to BoardingMap
        // with the effect's callId and false, the same destination the onLongAction button uses.
        // Any other effect, including None, does nothing before the reset.
        when (val action = reservationState.action) {
            is ReservationEffect.Fail -> onFail(action.throwable)
            is ReservationEffect.ToBoardingMapScene -> {
                mainViewModel.executePath(Destination.BoardingMap(action.callId, false))
            }
            else -> Unit
        }
        // Resetting to None after handling lets the same effect be sent again: the key
        // changes back, so a later identical effect restarts this block instead of being ignored.
        reservationInfoViewModel.setAction(ReservationEffect.None)
    }
}

// Realtime arrival section with a reload action; while resumed, it refreshes once every minute.
@Composable
private fun RealtimeArrivalInformationSection(
    reservationDateFormat: Boolean,
    realTime: RealTime?,
    alternatedText: String?,
    modifier: Modifier = Modifier,
    isShowScreenLoading: (Boolean) -> Unit = {},
) {
    // The scope outlives individual clicks and timer ticks, so the jobs launched from it are tied
    // to this composable's composition.
    val coroutineScope = rememberCoroutineScope()
    val interactionSource = remember { MutableInteractionSource() }
    // Holds the latest re-enable job. It is also the key of RepeatOnLifecycle below, so every time
    // it is replaced, the periodic loop is disposed and started again with a fresh one-minute
    // wait.
    var reloadJob by remember { mutableStateOf<Job?>(null) }
    // True means a refresh is allowed and the reload icon is black; false means it is disabled and
    // gray.
    var reloadFlag by remember { mutableStateOf(true) }
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        elevation = 0.dp,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(RenbezaTheme.colors.bg2),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A fixed 56dp tile with the bus icon above the realtime title.
            Column(
                modifier = Modifier
                    .size(56.dp)
                    .background(RenbezaTheme.colors.neutral6),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Icon(
                    painter = painterResource(id = DrawableResources.ic_24_bus),
                    contentDescription = null,
                )

                Spacer(modifier = Modifier.height(1.dp))

                Text(
                    text = stringResource(StringIds.mdrt_reservation_real_time_title),
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.caption2B,
                )
            }

            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                if (realTime != null) {
                    // A true flag includes the date, for example "MM.dd(E) HH:mm", while false
                    // gives "HH:mm" only. The chosen pattern formats estimateGetOnTime into the
                    // "time" placeholder.
                    val format = if (reservationDateFormat) {
                        "MM.dd(E) HH:mm"
                    } else {
                        "HH:mm"
                    }
                    Text(
                        text = stringResourceFormat(
                            StringIds.mdrt_reservation_real_time_get_on_time,
                            "time" to realTime.estimateGetOnTime.format(
                                DateTimeFormatter.ofPattern(
                                    format,
                                ),
                            ),
                        ),
                        color = RenbezaTheme.colors.neutral1,
                        style = RenbezaTheme.typography.body2B,
                        overflow = TextOverflow.Ellipsis,
                    )
                    // The delay line appears only when isDelay is set, with delayTime filling the
                    // "time" placeholder and the text drawn in primary5.
                    if (realTime.isDelay) {
                        Text(
                            text = stringResourceFormat(
                                StringIds.mdrt_reservation_real_time_delay,
                                "time" to realTime.delayTime,
                            ),
                            color = RenbezaTheme.colors.primary5,
                            style = RenbezaTheme.typography.caption1,
                        )
                    }
                } else if (alternatedText != null) {
                    // The fallback text is shown only when realTime is null. If both values are
                    // null, this column stays empty.
                    Text(
                        text = alternatedText,
                        color = RenbezaTheme.colors.neutral2,
                        style = RenbezaTheme.typography.body2B,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
            // The icon has its own interaction source and an unbounded 24dp ripple, so the tap
            // feedback is a circle around the icon instead of a rectangle.
            Icon(
                painter = painterResource(
                    id = if (reloadFlag) {
                        DrawableIds.ic_24_reload_circle_black
                    } else {
                        DrawableIds.ic_24_reload_circle_gray
                    },
                ),
                contentDescription = "reload",
                modifier = Modifier
                    .padding(end = 12.dp)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = ripple(bounded = false, radius = 24.dp),
                        onClick = {
                            if (reloadFlag) {
                                // true marks a tap-driven refresh; the timed loop below passes
                                // false, so the callee can tell the two apart.
                                isShowScreenLoading(true)
                                reloadFlag = false
                                reloadJob?.cancel()
                                // reloadFlag stays false and the icon gray for 10 seconds, so
                                // taps in between fetch nothing. Cancelling the previous job first
                                // means a stale job can never be the one that flips the flag back.
                                reloadJob = coroutineScope.launch {
                                    delay(10.seconds)
                                    reloadFlag = true
                                }
                            }
                        },
                    ),
            )
        }
    }
    // The key changes whenever reloadJob is replaced, both on a tap and inside this loop itself.
    // Each replacement disposes the running effect and starts a new one, so the next timed refresh
    // always comes one full minute after the latest tap or tick. Unit stands in as the key until
    // the first job exists.
    RepeatOnLifecycle(key = reloadJob ?: Unit, state = Lifecycle.State.RESUMED) {
        delay(1.minutes)
        while (true) {
            // false marks a timed refresh, in contrast to the true passed by a tap.
            isShowScreenLoading(false)
            // Same disable-then-re-enable sequence as the tap handler, without its wait, so the
            // icon briefly turns gray on every timed refresh too.
            reloadFlag = false
            reloadJob?.cancel()
            // The launched body runs on a later dispatch, so reloadFlag is false for a moment
            // before it flips back to true. This assignment also changes the RepeatOnLifecycle
            // key.
            reloadJob = coroutineScope.launch {
                reloadFlag = true
            }

            delay(1.minutes)
        }
    }
}

/**
 * Reads the job held in the given state.
 */
private fun getTimeState(timeState: MutableState<Job?>): Job? {
    return timeState.value
}

/**
 * Replaces the job held in the given state with johRunnerJob.
 */
private fun setTimeState(
    timeState: MutableState<Job?>,
    johRunnerJob: Job,
) {
    timeState.value = johRunnerJob
}

/**
 * Reads the Boolean held in hasBeenShown.
 */
private fun getFlagState(hasBeenShown: MutableState<Boolean>): Boolean {
    return hasBeenShown.value
}

/**
 * Writes newValue into hasBeenShown.
 */
private fun setFlagState(
    hasBeenShown: MutableState<Boolean>,
    newValue: Boolean,
) {
    hasBeenShown.value = newValue
}

/**
 * Regular-reservation variant of the boarding card. Its first row shows the month, the total
 * number of days and the boarding time, and it omits the date and the seat row that
 * BoardingInformationSection has. The bus-stop button sends the routeId and the boarding stop, and
 * its content is ReservationInfoComposables.lambda_8.
 */
@Composable
internal fun RegularBoardingInformationSection(
    reservation: Reservation2,
    modifier: Modifier = Modifier,
    onBusStopClick: (routeId: Long, busStop: BusStop) -> Unit = { _, _ -> },
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .background(
                        color = RenbezaTheme.colors.bg2,
                        shape = RoundedCornerShape(4.dp),
                    ).padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // spacedBy(7.dp) sets the gap between each text and divider, and each text adds a
            // further 4dp start padding.
            Row(
                horizontalArrangement = Arrangement.spacedBy(7.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // getOnMonth fills the month template's "n" placeholder.
                Text(
                    modifier = Modifier.padding(start = 4.dp),
                    text =
                        stringResourceFormat(
                            StringIds.mdrt_base_month,
                            "n" to reservation.getOnMonth,
                        ),
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.body1B,
                )
                Divider(
                    modifier =
                        Modifier
                            .width(1.dp)
                            .height(13.dp),
                    color = RenbezaTheme.colors.neutral4,
                )
                Text(
                    modifier = Modifier.padding(start = 4.dp),
                    text =
                        stringResourceFormat(
                            StringIds.mdrt_base_total_date,
                            "n" to reservation.totalDate,
                        ),
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.body1B,
                )
                Divider(
                    modifier =
                        Modifier
                            .width(1.dp)
                            .height(13.dp),
                    color = RenbezaTheme.colors.neutral4,
                )
                Text(
                    modifier = Modifier.padding(start = 4.dp),
                    // Non-fixed routes with a known estimate window show that window; otherwise a single time.
                    text =
                        if (reservation.routeType != CourseType.FIXED && reservation.minEstimateGetOnTime != null && reservation.maxEstimateGetOnTime != null) {
                            if (reservation.minEstimateGetOnTime.isEqual(
                                    reservation.maxEstimateGetOnTime,
                                )
                            ) {
                                reservation.minEstimateGetOnTime.toFormattedString() +
                                    " ${stringResource(StringIds.base_boarding)}"
                            } else {
                                // A range such as 08:10 and 08:30 becomes "08:10~08:30 <boarding
                                // text>". The trailing space comes from the "HH:mm " pattern,
                                // unlike the single-time branches, which add " " before the
                                // boarding text themselves.
                                reservation.minEstimateGetOnTime.toFormattedString("HH:mm") +
                                    "~" +
                                    reservation.maxEstimateGetOnTime.toFormattedString("HH:mm ") +
                                    stringResource(StringIds.base_boarding)
                            }
                        } else {
                            reservation.estimateGetOnTime.toFormattedString() + " ${stringResource(
                                StringIds.base_boarding,
                            )}"
                        },
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.body1B,
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            // The combined spoken description is the same as in BoardingInformationSection, built
            // from the two stop names.
            OriginToDestination(
                modifier =
                    androidx.compose.ui.Modifier.clearAndSetSemantics {
                        this.contentDescription =
                            "${reservation.getOnBusStop.busStopName} 정류장 탑승 - ${reservation.getOffBusStop.busStopName} 정류장 하차"
                    }.fillMaxWidth(),
                originName = reservation.getOnBusStop.busStopName,
                destinationName = reservation.getOffBusStop.busStopName,
            )
            Spacer(modifier = Modifier.height(12.dp))
            DashedSingleLine(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(1.dp),
            )
            Spacer(modifier = Modifier.height(12.dp))
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(DrawableResources.ic_24_people),
                    contentDescription = null,
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text =
                        passengerString(
                            reservation.numberOfAdults,
                            reservation.numberOfTeenagers,
                            reservation.numberOfChildren,
                        ),
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.body1,
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            // The empty semantics block with mergeDescendants false adds no properties. Unlike the
            // invisibleToUser button in BoardingInformationSection, this button stays reachable by
            // accessibility services.
            RenbezaButtons.Primary2H36(
                onClick = { onBusStopClick(reservation.routeId, reservation.getOnBusStop) },
                modifier = Modifier.semantics(mergeDescendants = false) {}.fillMaxWidth(),
                content = ReservationInfoComposables.lambda_8,
            )
        }
    }
}

// This part of the regular reservation info screen builds the boarding information list:
// it keeps the onboard booking in state, lays out the list of items, and draws the
// bus-driving card with its call action over the list.
@Composable
private fun RegularReservationInfoContent(
    reservation: Reservation2,
    realTime: RealTime?,
    name: String?,
    modifier: Modifier = Modifier,
    lazyListState: LazyListState = rememberLazyListState(),
    onOutlinedButtonClick: () -> Unit = {},
    onFeeInfoClick: () -> Unit = {},
    onCallClick: (Long) -> Unit = {},
    onBusStopClick: (Long, BusStop) -> Unit = { _, _ -> },
    onRegularBoardingChange: (Boolean) -> Unit = {},
) {
    // The booking that is currently on board, unless the passenger got on after a no-show.
    val onboardBooking: BookingInfo? by remember {
        // The first booking whose status reports isOnboard, or null if none does. remember has no
        // key, so this is computed once when the composable enters the composition and does not
        // follow later changes to reservation.
        val booking = reservation.bookingList.firstOrNull { it.status?.isOnboard == true }
        // After a get-on following a no-show, no booking counts as on board, which hides the
        // driving card.
        mutableStateOf(if (reservation.isGetOnAfterNoShow) null else booking)
    }
    Box(modifier = modifier) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = lazyListState,
        ) {
            // The six list items come in a fixed order, each built by a wrapper invoked in the
            // item scope. The first item receives the realtime data, name and the boarding-change
            // callback.
            item { with(RegularReservationPaddedItem(reservation, realTime, name, onRegularBoardingChange)) { invoke() } }
            item(content = ReservationInfoComposables.lambda_5)
            item { with(RegularReservationSpacedItem(reservation, onBusStopClick)) { invoke() } }
            // FeeInfoItem is the only item whose click callback is passed at invoke time rather
            // than to its constructor.
            item { with(FeeInfoItem(reservation)) { invoke(onFeeInfoClick) } }
            item { with(ReservationSummaryItem(reservation)) { invoke() } }
            item { with(OutlinedButtonItem(onOutlinedButtonClick)) { invoke() } }
        }
        val booking = onboardBooking
        // The driving card is drawn only while an on-board booking exists. It sits at the bottom
        // center of the Box, on top of the list, 30dp above the bottom edge.
        if (booking != null) {
            // clickable sits between clip and padding, so the whole rounded pill is the tap target
            // and the ripple stays inside its 28dp corners. The tap passes the reservation's
            // callId, not the booking's.
            Row(
                modifier = Modifier
                    .padding(bottom = 30.dp)
                    .background(RenbezaTheme.colors.primary1, RoundedCornerShape(28.dp))
                    .clip(RoundedCornerShape(28.dp))
                    .clickable { onCallClick(reservation.callId) }
                    .padding(horizontal = 26.dp, vertical = 17.dp)
                    .align(Alignment.BottomCenter),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The booking's boarding date, in MM.dd(E) format, fills the "date" placeholder of
                // the driving text.
                Text(
                    text = stringResourceFormat(
                        StringIds.mdrt_reservation_info_bus_driving,
                        "date" to booking.getOnDate.format(DateTimeFormatter.ofPattern("MM.dd(E)")),
                    ),
                    color = RenbezaTheme.colors.primary2,
                    style = RenbezaTheme.typography.body1,
                )
                Spacer(modifier = Modifier.width(8.dp))
                Image(
                    painter = painterResource(DrawableResources.ic_16_arrow_right_big_white),
                    contentDescription = null,
                )
            }
        }
    }
}

@Composable
private fun ReservationInfoContent(
    reservation: Reservation2,
    realTime: RealTime?,
    realTimeErrorMessage: String?,
    modifier: Modifier = Modifier,
    lazyListState: LazyListState = rememberLazyListState(),
    onFifthAction: () -> Unit = {},
    onSixthAction: () -> Unit = {},
    onLongPairAction: (Long, BusStop) -> Unit = { _, _ -> },
    onBooleanAction: (Boolean) -> Unit = {}
) {
    // Single-reservation list with five items in a fixed order. The first item receives the
    // realtime data, the error message and the Boolean refresh callback, the third receives the
    // bus-stop callback, and the fourth and fifth receive the sixth and fifth actions.
    LazyColumn(modifier = modifier, state = lazyListState) {
        item { with(ReservationInfoTextItem(reservation, realTime, realTimeErrorMessage, onBooleanAction)) { invoke() } }
        item(content = ReservationInfoComposables.lambda_3)
        item { with(ReservationInfoSpacedItem(reservation, onLongPairAction)) { invoke() } }
        item { with(ReservationInfoFreeItem(reservation, onSixthAction)) { invoke() } }
        item { with(ReservationButtonItem(onFifthAction)) { invoke() } }
    }
}

// region: scene

/**
 * The top bar's row: the home button, the reservation's status once the list is scrolled, and the
 * cancel button at the end.
 */
@Composable
private fun RowScope.ReservationInfoRowContent(
    isScrolled: Boolean,
    reservationInfo: ReservationState2.ReservationInfo,
    onThirdAction: () -> Unit,
    onFourthAction: () -> Unit,
) {
    // The home button runs onThirdAction, and its content is ReservationInfoComposables.lambda_1.
    IconButton(onClick = onThirdAction, content = ReservationInfoComposables.lambda_1)
    val status = reservationInfo.reservation?.status
    // The status title replaces the plain spacer only when the list is scrolled and a status
    // exists. In both branches a weighted element fills the middle, so the cancel button stays at
    // the row's end.
    if (isScrolled && status != null) {
        Spacer(Modifier.width(8.dp))
        Text(
            modifier = Modifier.weight(1f),
            text = status.toText(),
            style = RenbezaTheme.typography.title2,
            color = RenbezaTheme.colors.neutral1,
        )
    } else {
        Spacer(Modifier.weight(1f))
    }
    // The trailing text button runs onFourthAction, which the screen wires to cancellation.
    TextButton(onClick = onFourthAction) { ReservationInfoComposables.lambda_2() }
}

@Composable
private fun ReservationInfoScene(
    reservationInfo: ReservationState2.ReservationInfo,
    modifier: Modifier = Modifier,
    onThirdAction: () -> Unit = {},
    onFourthAction: () -> Unit = {},
    onFifthAction: () -> Unit = {},
    onSixthAction: () -> Unit = {},
    onLongAction: (Long) -> Unit = {},
    onLongPairAction: (Long, BusStop) -> Unit = { _, _ -> },
    onBooleanAction: (Boolean) -> Unit = {}
) {
    // One list state is shared by the app bar and whichever content list is shown, so the bar's
    // scroll handling and isScrolled track the visible list.
    val lazyListState = rememberLazyListState()
    // True once the list is scrolled away from its very top
    val isScrolled by remember { derivedStateOf { lazyListState.firstVisibleItemIndex > 0 || lazyListState.firstVisibleItemScrollOffset != 0 } }
    // derivedStateOf above recomposes readers only when the Boolean flips, not on every scrolled
    // pixel. Inside the scaffold, a null reservation renders no content under the top bar.
    RenbezaScaffold(
        modifier = modifier,
        topBar = {
            RenbezaAppBars.Flat(
                scrollState = lazyListState,
                content = {
                    ReservationInfoRowContent(
                        isScrolled = isScrolled,
                        reservationInfo = reservationInfo,
                        onThirdAction = onThirdAction,
                        onFourthAction = onFourthAction
                    )
                }
            )
        }
    ) { paddingValues ->
        reservationInfo.reservation?.let {
            if (it.isRegular) {
                // The arguments are positional, so they map in parameter order.
                // realTimeErrorMessage becomes name, and onFifthAction and onSixthAction become
                // the outlined-button and fee-info clicks. onLongAction becomes onCallClick, so
                // tapping the driving card opens BoardingMap. onLongPairAction and onBooleanAction
                // become the bus-stop and boarding-change callbacks.
                RegularReservationInfoContent(
                    it,
                    reservationInfo.realTime,
                    reservationInfo.realTimeErrorMessage,
                    Modifier
                        .fillMaxSize()
                        .padding(paddingValues),
                    lazyListState,
                    onFifthAction,
                    onSixthAction,
                    onLongAction,
                    onLongPairAction,
                    onBooleanAction
                )
            } else {
                // Named arguments here. onLongAction is not passed, so the single layout has no
                // driving card path to BoardingMap from this scene.
                ReservationInfoContent(
                    it,
                    reservationInfo.realTime,
                    reservationInfo.realTimeErrorMessage,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues),
                    lazyListState = lazyListState,
                    onFifthAction = onFifthAction,
                    onSixthAction = onSixthAction,
                    onLongPairAction = onLongPairAction,
                    onBooleanAction = onBooleanAction
                )
            }
        }
    }
}

// endregion

// region: preview

@Preview
@Composable
private fun ReservationInfoRegularScenePreview() {
    // Preview with the mock regular reservation, which takes the RegularReservationInfoContent
    // branch; only the reservation is set, and every other ReservationInfo field keeps its
    // default.
    ReservationInfoScene(
        reservationInfo = ReservationState2.ReservationInfo(reservation = BusBookingMockData.regularReservation)
    )
}

@Preview
@Composable
private fun ReservationInfoScenePreview() {
    // Preview with the mock single reservation, which takes the ReservationInfoContent branch.
    ReservationInfoScene(
        reservationInfo = ReservationState2.ReservationInfo(reservation = BusBookingMockData.singleReservation)
    )
}

// endregion
