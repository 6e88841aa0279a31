/*
 * Shows the reservation cancellation flow in Compose, driven by the CancellationState that
 * CancellationScreen collects from the view model. The value of state.scene picks what is shown: a
 * date picker for choosing which bookings to cancel, or the cancellation form. The form has
 * boarding details, a reason picker, an optional memo field and a penalty summary. The chosen
 * reason and the memo live in saveable local state; the reason bottom sheet and the memo field
 * write them, and the cancel button reads them when it calls cancelReservation. Dialogs come from
 * state.dialog, and one-shot results in state.action are handled once and then reset to None.
 */
package com.kakao.mdrt.presentation.cancel

import com.kakao.t.platformcore.pin.composable.LogTiara
import tiara.data.TiaraPage
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import app.compose2.stringResourceFormat
import app.composable.passengerString
import app.booking7.Destination
import app.booking8.BusBookingMockData
import app.booking8.BookingInfo
import app.booking8.PenaltyCount
import app.booking8.Reservation2
import app.ui.util.toast
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.map.util.getStringFormat
import app.tiara.model.TiaraReason
import app.compose.scaffold.RenbezaScaffold
import cancellation.ReservationTimeType
import cancellation.SelectCancelReasonState
import compose.dialog.RenbezaCommonDialogLayout
import compose.dialog.RenbezaCommonBottomSheet
import renbeza.button.RenbezaButtons
import ui.appbar.RenbezaAppBars
import checkbox.RenbezaCheckbox
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import com.kakao.mdrt.presentation.base.DialogState
import com.kakao.mdrt.presentation.base.BaseDialogHandler
import com.kakao.mdrt.presentation.main.MainViewModel
import com.airbnb.mvrx.compose.collectAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import java.time.format.DateTimeFormatter
import unnamed.RenbezaTheme

/**
 * Fallback Cancellation scene, used as the default argument of the private composables so they can
 * be called with no arguments. It is built from the mock reservation on first access, with no
 * bookings, zero penalty counts and an empty title.
 */
private val defaultReservationScene: CancelState.Cancellation by lazy {
    CancelState.Cancellation(
        reservation = BusBookingMockData.singleReservation,
        bookingList = persistentListOf(),
        penaltyCount = PenaltyCount(0, 0, false),
        title = "",
    )
}

/**
 * Fallback SelectDate scene with the mock reservation and an empty booking list; it is created
 * only when a composable that uses it as a default is called without that argument.
 */
private val defaultSelectDateScene: CancelState.SelectDate by lazy {
    CancelState.SelectDate(
        reservation = BusBookingMockData.singleReservation,
        bookingList = persistentListOf()
    )
}

/**
 * Entry composable for the cancellation flow; state flows in from cancellationViewModel, and every
 * user action flows back out as a view-model call, a navigation request on mainViewModel or one of
 * the callbacks.
 */
@Composable
fun CancellationScreen(
    mainViewModel: MainViewModel,
    cancellationViewModel: CancellationViewModel,
    analyticsAdapter: AnalyticsAdapter,
    tiaraMetaData: ReservationTimeType,
    popBackStack: () -> Unit,
    onFail: (Throwable) -> Unit,
    modifier: Modifier = Modifier
) {
    // Reading .value during composition makes this composable recompose whenever the view model
    // publishes new state, so the scene, dialog and action below always reflect the latest state.
    val state: CancellationState = cancellationViewModel.collectAsState().value
    val context = LocalContext.current

    // The reason is kept here, not in the view model: the bottom sheet's onSelect writes it and
    // onCancel reads it. rememberSaveable keeps it across recompositions and saved-state
    // restoration of this screen.
    var selectedReason by rememberSaveable { mutableStateOf<TiaraReason?>(null) }
    // The memo text is not cleared when the reason changes. If a user types a memo under the
    // Manual reason and then picks another reason, the old text is still passed to
    // cancelReservation.
    var memo by rememberSaveable { mutableStateOf("") }

    // Only Cancellation and SelectDate render content; any other scene value falls through to the
    // empty else branch and draws nothing.
    when (val scene = state.scene) {
        is CancelState.Cancellation -> {
            // Page-view metadata: "type" is advance_reserve for a regular reservation and
            // normal_reserve otherwise, and "name" comes from the time type that tiaraMetaData
            // derives from the reservation.
            LogTiara(
                analyticsAdapter = analyticsAdapter,
                page = TiaraPage(
                    screenName = "광역콜버스_예약취소",
                    pageViewMeta = mapOf(
                        "type" to if (scene.reservation.isRegular) "advance_reserve" else "normal_reserve",
                        "name" to tiaraMetaData.getTimeType(scene.reservation)
                    )
                )
            )

            // The Cancellation branch's callbacks each log an event with the same advance_reserve
            // or normal_reserve type before acting. onBack pops the back stack. onCancel sends the
            // scene, its reservation, its booking list and the current memo and reason to
            // cancelReservation. onReasonClick opens the reason sheet by setting a
            // SelectCancelReasonState dialog.
            CancellationScene(
                cancellation = scene,
                reason = selectedReason,
                memo = memo,
                onBack = {
                    analyticsAdapter.logTiara(
                        event = AnalyticsEvent.NewTiaraEvent(
                            actionName = "광역콜버스_예약취소_돌아가기클릭",
                            eventMetas = mapOf(
                                "type" to if (scene.reservation.isRegular) "advance_reserve" else "normal_reserve",
                            )
                        )
                    )
                    popBackStack()
                },
                onCancel = {
                    analyticsAdapter.logTiara(
                        event = AnalyticsEvent.NewTiaraEvent(
                            actionName = "광역콜버스_예약취소_취소하기클릭",
                            eventMetas = mapOf(
                                "type" to if (scene.reservation.isRegular) "advance_reserve" else "normal_reserve",
                            )
                        )
                    )
                    cancellationViewModel.cancelReservation(
                        scene,
                        scene.reservation,
                        scene.bookingList,
                        memo,
                        selectedReason
                    )
                },
                onReasonClick = {
                    cancellationViewModel.setDialog(SelectCancelReasonState())
                },
                onMemoChange = { memo = it }
            )
        }

        is CancelState.SelectDate -> SelectDateScene(
            modifier = Modifier,
            selectDate = scene,
            onBack = popBackStack,
            onSelectDate = {
                cancellationViewModel.setCancellationScene(it)
            }
        )

        else -> {}
    }

    // A SelectCancelReasonState is handled here as a bottom sheet. Every other dialog value,
    // including DialogState.None, goes to BaseDialogHandler, whose confirm button navigates to
    // Home.
    when (val dialog = state.dialog) {
        is SelectCancelReasonState -> {
            // Dismissing the sheet by gesture or outside tap clears the dialog in the view model;
            // without this the sheet would reappear on the next recomposition, because it is shown
            // purely from state.dialog.
            RenbezaCommonBottomSheet(
                onDismissRequest = { cancellationViewModel.setDialog(DialogState.None) },
            ) {
                // Picking a reason stores it locally and then closes the sheet; the reason list
                // comes from the dialog state and is converted to an ImmutableList for the lazy
                // list.
                SelectCancelReasonDialog(
                    reasons = dialog.cancelReasonVoList.toImmutableList(),
                    onDismiss = { cancellationViewModel.setDialog(DialogState.None) },
                    onSelect = {
                        selectedReason = it
                        cancellationViewModel.setDialog(DialogState.None)
                    }
                )
            }
        }

        else -> {
            // The close and confirm handlers are distinct. Close only resets the dialog. Confirm
            // navigates home through the main view model without resetting the dialog here.
            BaseDialogHandler(
                baseDialog = dialog,
                onClose = { cancellationViewModel.setDialog(DialogState.None) },
                onConfirm = { mainViewModel.executePath(Destination.Home) }
            )
        }
    }

    // Keyed on state.action, so this block runs again each time the action value changes.
    // Resetting it to None at the end means that a later action equal to an earlier one still
    // changes the key and is handled again.
    LaunchedEffect(state.action) {
        // ToHomeScene shows the cancelled toast and then navigates home. Fail forwards the
        // throwable to onFail. Any other action, including None, does nothing before the reset
        // below.
        when (val action = state.action) {
            is CancelEvent.ToHomeScene -> {
                context.toast(StringIds.mdrt_cancellation_cancelled_msg)
                mainViewModel.executePath(Destination.Home)
            }

            is CancelEvent.Fail -> {
                onFail(action.throwable)
            }

            else -> {}
        }
        // Runs after every branch, so each action is consumed once. Without the reset, a recreated
        // effect would see the same action again and repeat the toast, navigation or failure
        // callback.
        cancellationViewModel.setAction(CancelEvent.None)
    }
}

/**
 * Boarding summary box showing passengers and then either the selected cancel dates (regular
 * reservations) or the seat numbers (other reservations).
 */
@Composable
private fun BoardingInformationSection(
    modifier: Modifier = Modifier,
    reservation: Reservation2 = BusBookingMockData.singleReservation,
    bookingList: ImmutableList<BookingInfo> = persistentListOf()
) {
    val context = LocalContext.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Inner rounded box on the bg2 background; its rows are spaced 4dp apart.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(RenbezaTheme.colors.bg2, RoundedCornerShape(4.dp))
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = stringResource(StringIds.mdrt_cancellation_passenger_title),
                    style = RenbezaTheme.typography.body1,
                    color = RenbezaTheme.colors.neutral2,

                    )
                Spacer(Modifier.width(16.dp))
                // Passenger text built from the three counts of adults, teenagers and children on
                // the reservation.
                Text(
                    text = passengerString(
                        reservation.numberOfAdults,
                        reservation.numberOfTeenagers,
                        reservation.numberOfChildren
                    ),
                    style = RenbezaTheme.typography.body1,
                    color = RenbezaTheme.colors.neutral1,
                )
            }
            // Regular reservations list the dates from the bookingList parameter. Other
            // reservations read seats from the reservation's own bookingList instead, so the
            // parameter plays no part in that branch.
            if (reservation.isRegular) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = stringResource(StringIds.mdrt_cancellation_cancel_date_title),
                        style = RenbezaTheme.typography.body1,
                        color = RenbezaTheme.colors.neutral2,
                    )
                    Spacer(Modifier.width(16.dp))
                    // Shows the count of chosen bookings, then their days of month in parentheses
                    // with the day suffix. For bookings on the 3rd, 10th and 17th this gives the
                    // total-date text for n = 3, followed by "(3, 10, 17" plus the day string and
                    // ")". With no bookings it shows n = 0 and empty parentheses apart from the
                    // suffix.
                    Text(
                        text = stringResourceFormat(
                            StringIds.mdrt_cancellation_total_date,
                            "n" to bookingList.size
                        ) + " (${bookingList.joinToString(", ") { it.getOnDate.dayOfMonth.toString() }}${stringResource(StringIds.mdrt_base_day)})",
                        style = RenbezaTheme.typography.body1,
                        color = RenbezaTheme.colors.neutral1,
                    )
                }
            } else {
                // Only the first booking's seats are used; each seat number is formatted with the
                // seat-number string and the results are joined with ", ". The value is null when
                // there are no bookings or seatNumbers is null.
                val seats = reservation.bookingList.firstOrNull()?.seatNumbers?.joinToString(", ") {
                    context.getStringFormat(
                        StringIds.mdrt_payment_seat_number,
                        "n" to it
                    )
                }

                // A null seats value drops the whole seat row. An empty seat list still gives an
                // empty string, which is not null, so the row is shown with blank text.
                seats?.let {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        Text(
                            text = stringResource(StringIds.mdrt_cancellation_seat_title),
                            style = RenbezaTheme.typography.body1,
                            color = RenbezaTheme.colors.neutral2,

                            )
                        Spacer(Modifier.width(16.dp))
                        Text(
                            text = seats,
                            style = RenbezaTheme.typography.body1,
                            color = RenbezaTheme.colors.neutral1,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Scrollable body of the cancellation form, laid out as a LazyColumn of five items: title,
 * boarding info, an extra gap, the reason picker with optional memo, and the penalty section.
 */
@Composable
private fun CancellationContent(
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
    cancellation: CancelState.Cancellation = defaultReservationScene,
    reason: TiaraReason? = null,
    memo: String = "",
    onBack: () -> Unit = {},
    onCancel: () -> Unit = {},
    onReasonClick: () -> Unit = {},
    onMemoChange: (String) -> Unit = {}
) = LazyColumn(
    modifier = modifier,
    state = listState,
) {
    // This item renders TitleSection with its default title.
    item {
        Spacer(Modifier.height(24.dp))
        TitleSection()
    }

    item {
        Spacer(Modifier.height(12.dp))
        BoardingInformationSection(reservation = cancellation.reservation, bookingList = cancellation.bookingList)
    }

    // Adds an extra 12dp gap only for regular reservations, whose boarding box has the date row;
    // for other reservations this item is empty.
    item {
        if (cancellation.reservation.isRegular) {
            Spacer(Modifier.height(12.dp))
        }
    }

    item {
        Spacer(Modifier.height(12.dp))
        SelectCancelReasonSection(
            selectedReason = reason,
            onClick = onReasonClick
        )
        // The memo field exists only while the Manual reason is selected. Its text is owned by the
        // caller and sent back through onMemoChange, so it survives the field leaving and
        // re-entering composition.
        if (reason is TiaraReason.Manual) {
            Spacer(Modifier.height(12.dp))
            OutlinedTextField(
                value = memo,
                onValueChange = onMemoChange,
                modifier = Modifier.fillMaxWidth(),
                textStyle = RenbezaTheme.typography.body1.copy(color = RenbezaTheme.colors.neutral1),
            )
        }
    }

    // The penalty summary is the last item, followed by a 24dp bottom gap.
    item {
        Spacer(Modifier.height(12.dp))
        PenaltySection(cancellation = cancellation)
        Spacer(Modifier.height(24.dp))
    }
}

/**
 * Wraps the form in a scaffold whose bottom bar holds the back and cancel buttons, each taking
 * half the width. It owns the list state for the scrolling content.
 */
@Composable
private fun CancellationScene(
    modifier: Modifier = Modifier,
    cancellation: CancelState.Cancellation = defaultReservationScene,
    reason: TiaraReason? = null,
    memo: String = "",
    onBack: () -> Unit = {},
    onCancel: () -> Unit = {},
    onReasonClick: () -> Unit = {},
    onMemoChange: (String) -> Unit = {}
) {
    // Remembered here rather than in CancellationContent so the scroll position belongs to the
    // scene.
    val listState = rememberLazyListState()
    RenbezaScaffold(
        modifier = modifier,
        bottomBar = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp, bottom = 20.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                RenbezaButtons.OutlinedH52(
                    onClick = { onBack() },
                    modifier = Modifier.weight(1f),
                ) {
                    Text(text = stringResource(StringIds.mdrt_cancellation_back_btn))
                }
                // Enable rule traced: no reason selected leaves the button disabled; any
                // non-Manual reason enables it whatever the memo holds; Manual with an empty memo
                // stays disabled until one character is typed.
                RenbezaButtons.WarningH52(
                    onClick = { onCancel() },
                    modifier = Modifier.weight(1f),
                    // A free-text reason also needs a memo before cancelling.
                    enabled = if (reason is TiaraReason.Manual) memo.isNotEmpty() else reason != null,
                ) {
                    Text(text = stringResource(StringIds.mdrt_cancellation_cancel_btn))
                }
            }
        }
    ) { paddingValue ->
        CancellationContent(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValue),
            listState = listState,
            cancellation = cancellation,
            reason = reason,
            memo = memo,
            onBack = onBack,
            onCancel = onCancel,
            onReasonClick = onReasonClick,
            onMemoChange = onMemoChange
        )
    }
}

/**
 * Public heading composable that renders the title as styled text with the ColorHighlight
 * decorator, in the title1B style.
 */
@Composable
fun TitleSection(
    modifier: Modifier = Modifier,
    title: String = "예약을 취소하시겠어요?"
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title.toStyledText(StyleDecorator.ColorHighlight),
            style = RenbezaTheme.typography.title1B,
            color = RenbezaTheme.colors.neutral1
        )
    }
}

/**
 * One bullet line of the penalty notes: an info-dot icon, an 8dp gap, then text in the secondary
 * color.
 */
@Composable
private fun PenaltyDescriptionRow(
    modifier: Modifier = Modifier,
    text: String = "탑승시간 내 미탑승 : \n3회 누적 시 이용 정지 (당월 말일까지)"
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The icon is decorative, so it has no content description, and it is padded 6dp above and
        // below inside the row.
        Image(
            painter = painterResource(id = DrawableResources.ic_08_infodot),
            contentDescription = null,
            modifier = Modifier.padding(vertical = 6.dp)
        )
        Spacer(Modifier.width(8.dp))
        Text(
            text = text,
            style = RenbezaTheme.typography.body2,
            color = RenbezaTheme.colors.neutral2,
        )
    }
}

/**
 * Penalty summary: a divider, a highlighted box with this month's late-cancel and no-show counts,
 * then the general penalty notes.
 */
@Composable
private fun PenaltySection(
    modifier: Modifier = Modifier,
    cancellation: CancelState.Cancellation = defaultReservationScene
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp),
            color = RenbezaTheme.colors.neutral5
        )
        Spacer(Modifier.height(16.dp))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(RenbezaTheme.colors.primary2, RoundedCornerShape(4.dp))
                .border(1.dp, RenbezaTheme.colors.neutral5, RoundedCornerShape(4.dp))
                .padding(horizontal = 16.dp, vertical = 12.dp)
        ) {
            // The month number comes from the scene's currentDate, so it is 1 to 12; for a March
            // date the resource receives n = 3.
            Text(
                text = stringResourceFormat(
                    StringIds.mdrt_cancellation_monthly_penalty,
                    "n" to cancellation.currentDate.monthValue
                ),
                style = RenbezaTheme.typography.body2,
                color = RenbezaTheme.colors.neutral1,
            )
            Spacer(Modifier.height(8.dp))
            // Two aligned columns with labels on the left and counts on the right, both spaced
            // 4dp, so each label sits beside its count; lateCancelCount pairs with the
            // within-three-hours label and noShowCount with the no-show label.
            Row {
                Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text(
                        text = stringResource(StringIds.mdrt_cancellation_cancel_in_three_hour),
                        style = RenbezaTheme.typography.body2,
                        color = RenbezaTheme.colors.neutral2,
                    )
                    Text(
                        text = stringResource(StringIds.mdrt_cancellation_noshow),
                        style = RenbezaTheme.typography.body2,
                        color = RenbezaTheme.colors.neutral2,
                    )
                }
                Spacer(Modifier.width(16.dp))
                Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text(
                        text = stringResourceFormat(
                            StringIds.mdrt_base_penalty_count,
                            "n" to cancellation.penaltyCount.lateCancelCount
                        ),
                        style = RenbezaTheme.typography.body2,
                        color = RenbezaTheme.colors.neutral2,
                    )
                    Text(
                        text = stringResourceFormat(
                            StringIds.mdrt_base_penalty_count,
                            "n" to cancellation.penaltyCount.noShowCount
                        ),
                        style = RenbezaTheme.typography.body2,
                        color = RenbezaTheme.colors.neutral2,
                    )
                }
            }
        }

        Spacer(Modifier.height(16.dp))
        // Fixed penalty notes: a lead sentence and then three bullet rows drawn by
        // PenaltyDescriptionRow.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(
                text = stringResource(StringIds.mdrt_cancellation_penalty_desc_1),
                style = RenbezaTheme.typography.body2,
                color = RenbezaTheme.colors.neutral1,
            )
            PenaltyDescriptionRow(text = stringResource(StringIds.mdrt_cancellation_penalty_desc_2))
            PenaltyDescriptionRow(text = stringResource(StringIds.mdrt_cancellation_penalty_desc_3))
            PenaltyDescriptionRow(text = stringResource(StringIds.mdrt_cancellation_penalty_desc_4))
        }
    }
}

/**
 * Body of the reason bottom sheet: a clickable text row for each reason and a single back button.
 * Selecting a row only calls onSelect, and the caller is expected to close the sheet.
 */
@Composable
private fun SelectCancelReasonDialog(
    reasons: ImmutableList<TiaraReason> = persistentListOf(),
    onDismiss: () -> Unit = {},
    onSelect: (TiaraReason) -> Unit = {},
) {
    // The reasons go into listContent as lazy items, so a long reason list scrolls inside the
    // dialog layout.
    RenbezaCommonDialogLayout(
        title = stringResource(StringIds.mdrt_cancellation_select_reason_title),
        listContent = {
            items(reasons) { reason ->
                Text(
                    text = stringResource(reason.reason),
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onSelect(reason) }
                        .padding(vertical = 12.dp),
                    style = RenbezaTheme.typography.body1,
                    color = RenbezaTheme.colors.neutral1,
                )
            }
        },
        actionStart = {
            RenbezaButtons.OutlinedH52(
                onClick = onDismiss,
                modifier = Modifier.weight(1f),
            ) {
                Text(text = stringResource(StringIds.mdrt_cancellation_back_btn))
            }
        }
    )
}

/**
 * Tappable field showing either the prompt text or the label of the selected reason, with a fold
 * icon; tapping it only calls onClick.
 */
@Composable
private fun SelectCancelReasonSection(
    modifier: Modifier = Modifier,
    selectedReason: TiaraReason? = null,
    onClick: () -> Unit = {},
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // clip is applied before clickable so the press ripple stays inside the rounded 4dp
        // corners of the background.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(RenbezaTheme.colors.bg2, RoundedCornerShape(4.dp))
                .clip(RoundedCornerShape(4.dp))
                .clickable { onClick() }
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null reason shows the select-reason prompt; otherwise the reason's own string
            // resource is shown.
            Text(
                text = if (selectedReason == null) stringResource(StringIds.mdrt_cancellation_select_reason_btn) else
                    stringResource(selectedReason.reason),
                modifier = Modifier.weight(1f),
                style = RenbezaTheme.typography.body1,
                color = RenbezaTheme.colors.neutral1
            )
            Spacer(Modifier.width(16.dp))
            Image(painter = painterResource(DrawableResources.ic_16_fold_gray), contentDescription = null)

        }
    }
}

/**
 * Scrollable body of the date picker: the title followed by the date list section.
 */
@Composable
private fun SelectDateContent(
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
    selectDate: CancelState.SelectDate = defaultSelectDateScene,
    selected: List<BookingInfo> = emptyList(),
    onSelect: (BookingInfo) -> Unit = {},
    onSelectAll: () -> Unit = {},
) = LazyColumn(
    modifier = modifier,
    state = listState,
) {
    item { TitleSection() }
    item {
        SelectDateSection(
            reservations = selectDate.bookingList,
            allSelected = selected,
            onSelectAll = onSelectAll,
            onSelect = onSelect
        )
    }
}

/**
 * First step for reservations that need date selection. It keeps the set of chosen bookings and
 * sends them to onSelectDate from the bottom button.
 */
@Composable
private fun SelectDateScene(
    modifier: Modifier = Modifier,
    selectDate: CancelState.SelectDate = defaultSelectDateScene,
    onBack: () -> Unit = {},
    onSelectDate: (List<BookingInfo>) -> Unit = {},
) {
    val listState = rememberLazyListState()
    // Plain remember, not rememberSaveable, so the selection is lost if the composable leaves
    // composition or the saved state is restored. Being a snapshot list, every add or remove
    // recomposes the button and checkboxes.
    val selectedReservations = remember { mutableStateListOf<BookingInfo>() }
    RenbezaScaffold(
        modifier = modifier,
        topBar = {
            RenbezaAppBars.Flat(
                scrollState = listState,
            )
        },
        bottomBar = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                RenbezaButtons.OutlinedH52(
                    onClick = { onBack() },
                    modifier = Modifier.weight(1f),
                ) {
                    Text(
                        text = stringResource(StringIds.mdrt_cancellation_back_btn)
                    )
                }
                // Disabled until at least one date is checked. The label shows the count, so three
                // chosen dates pass n = 3, and the click passes the live state list itself.
                RenbezaButtons.WarningH52(
                    onClick = { onSelectDate(selectedReservations) },
                    modifier = Modifier.weight(1f),
                    enabled = selectedReservations.isNotEmpty(),
                ) {
                    Text(
                        text = stringResourceFormat(
                            StringIds.mdrt_cancellation_date_cancel_btn, "n" to selectedReservations.size
                        )
                    )
                }
            }
        }
    ) { paddingValue ->
        SelectDateContent(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValue),
            listState = listState,
            selectDate = selectDate,
            selected = selectedReservations,
            onSelect = {
                if (selectedReservations.contains(it)) {
                    selectedReservations.remove(it)
                } else {
                    selectedReservations.add(it)
                }
            },
            onSelectAll = {
                if (selectedReservations.size == selectDate.bookingList.size) {
                    selectedReservations.clear()
                } else {
                    selectedReservations.clear()
                    selectedReservations.addAll(selectDate.bookingList)
                }
            }
        )
    }
}

/**
 * Date list with a header row (total count and a select-all toggle) and a bordered box with one
 * checkbox row per booking.
 */
@Composable
private fun SelectDateSection(
    modifier: Modifier = Modifier,
    reservations: ImmutableList<BookingInfo> = persistentListOf(),
    allSelected: List<BookingInfo> = emptyList(),
    onSelectAll: () -> Unit = {},
    onSelect: (BookingInfo) -> Unit = {},
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = stringResourceFormat(StringIds.mdrt_cancellation_total_date, "n" to reservations.size),
                style = RenbezaTheme.typography.body1,
                color = RenbezaTheme.colors.neutral1
            )
            // The label compares sizes only. When all are selected it offers unselect-all. With an
            // empty booking list, 0 equals 0, so unselect-all is shown.
            Text(
                text = if (reservations.size == allSelected.size)
                    stringResource(StringIds.mdrt_cancellation_unselect_all)
                else
                    stringResource(StringIds.mdrt_cancellation_select_all),
                style = RenbezaTheme.typography.body2,
                color = RenbezaTheme.colors.neutral2,
                modifier = Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(),
                    onClick = {
                        onSelectAll()
                    }
                )
            )
        }
        Spacer(Modifier.height(11.dp))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(RenbezaTheme.colors.bg2, shape = RoundedCornerShape(4.dp))
                .border(1.dp, RenbezaTheme.colors.neutral6, RoundedCornerShape(4.dp))
                .clip(RoundedCornerShape(4.dp))
        ) {
            // Each booking becomes a 54dp row; both the row click and the checkbox change call
            // onSelect, so either one toggles the same booking.
            reservations.forEachIndexed { index, selectableDate ->
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(54.dp)
                        .clickable {
                            onSelect(selectableDate)
                        }
                        .padding(horizontal = 20.dp)
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.Center),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Formats the boarding date as month.day and a short weekday in the
                        // default locale, for example a Thursday on March 5 as "03.05(Thu)" in
                        // English.
                        Text(
                            text = selectableDate.getOnDate.format(DateTimeFormatter.ofPattern("MM.dd(E)")),
                            style = RenbezaTheme.typography.body1,
                            color = RenbezaTheme.colors.neutral1
                        )
                        // Checked state comes from membership in the selection list, so it always
                        // matches the list the parent mutates.
                        RenbezaCheckbox(
                            checked = allSelected.contains(selectableDate),
                            onCheckedChange = {
                                onSelect(selectableDate)
                            }
                        )
                    }

                    // Rows are separated by a divider drawn at the bottom of every row except the
                    // last, so no line sits against the box's bottom border.
                    if (index != reservations.lastIndex) {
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
