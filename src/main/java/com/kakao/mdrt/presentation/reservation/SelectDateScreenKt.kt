/*
 * Shows the date-selection step of a booking flow, drawing either a single-date month calendar or
 * a multi-date weekly calendar depending on the scene held in SelectDateViewModel's state.
 * SelectDateScreen reads that state, renders MonthSceneContent or WeekSceneContent, and on
 * confirmation logs an analytics event and asks MainViewModel to go to the bus stop step with the
 * chosen date or dates copied into the scene's request. Each scene keeps its own selection in
 * remembered state, seeded from the request, and enables its confirm button only when something is
 * selected. MonthCalendar and WeeklyCalendar share a month title, a Sunday-first weekday row and a
 * divider, then lay out a flat list of DateState cells seven per row. Dialogs and one-shot actions
 * from the view model are handled after the scene and reset once consumed.
 */
package com.kakao.mdrt.presentation.reservation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.interaction.MutableInteractionSource
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAdjusters
import com.kakao.mdrt.presentation.base.BaseDialogHandler
import com.kakao.mdrt.presentation.base.DialogState
import com.kakao.mdrt.presentation.main.MainViewModel
import com.kakao.mdrt.presentation.reservation.ReservationSelection.SelectDate
import com.kakao.mdrt.presentation.reservation.ReservationSelection.SelectWeek
import com.kakao.mdrt.presentation.reservation.SelectDateAction.ErrorAction
import com.kakao.mdrt.presentation.reservation.SelectDateAction.NoneAction
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import reservation.ui.WeekOfMonthFormatter
import calendar.state.DateState
import app.booking7.Destination
import app.booking7.BookingRequest
import app.map.util.toFormattedString
import unnamed.RenbezaTheme
import app.compose.scaffold.RenbezaScaffold
import renbeza.button.RenbezaButtons
import ui.appbar.RenbezaAppBars
import com.airbnb.mvrx.compose.collectAsState

/**
 * Recomposes on every state change. Only SelectWeek and SelectDate scenes draw content; any other
 * scene draws nothing, while the dialog handler and action effect below still run. popBackStack
 * serves as the back action of both scenes.
 */
@Composable
fun SelectDateScreen(
    mainViewModel: MainViewModel,
    selectDateViewModel: SelectDateViewModel,
    analyticsAdapter: AnalyticsAdapter,
    tiaraMetaData: WeekOfMonthFormatter,
    onFail: (error: Throwable?) -> Unit,
    popBackStack: () -> Unit,
) {
    // collectAsState subscribes this composable to the view model, so each new state triggers a
    // recomposition with fresh scene, dialog and action values.
    val state = selectDateViewModel.collectAsState().value

    when (val scene = state.scene) {
        is SelectWeek -> {
            // On confirm, logs the completion event tagged advance_reserve with an ID that
            // tiaraMetaData builds from the chosen dates. It then navigates with the request's
            // dateList replaced by that list; copy keeps every other field of the request
            // unchanged.
            WeekSceneContent(
                onBack = popBackStack, onDatesSelected = {
                    analyticsAdapter.logTiara(
                        event = AnalyticsEvent.NewTiaraEvent(
                            actionName = "광역콜버스_예약정보입력_날짜선택_완료",
                            customProps = mapOf("type" to "advance_reserve", "ID" to tiaraMetaData.getWeekOfMonthString(it))
                        )
                    )
                    mainViewModel.executePath(Destination.SelectBusStop(
                        (state.scene as SelectWeek).reservationVo.copy(
                            dateList = it,
                        ),
                        1,
                    ))
                }, scene = scene
            )
        }
        is SelectDate -> {
            // Single-date path: the event is tagged normal_reserve and carries no ID, and only the
            // request's date field is replaced before navigating.
            MonthSceneContent(
                onBack = popBackStack, onDateSelected = {
                    analyticsAdapter.logTiara(
                        event = AnalyticsEvent.NewTiaraEvent(
                            actionName = "광역콜버스_예약정보입력_날짜선택_완료",
                            customProps = mapOf("type" to "normal_reserve")
                        )
                    )
                    mainViewModel.executePath(Destination.SelectBusStop(
                        (state.scene as SelectDate).reservationVo.copy(
                            date = it,
                        ),
                        1,
                    ))
                }, scene = scene
            )
        }
        else -> {

        }
    }

    // Dismissing any dialog clears it in the view model. Confirming sends the main flow to
    // Home.
    BaseDialogHandler(
        baseDialog = state.dialog,
        onClose = { selectDateViewModel.setDialog(DialogState.None) },
        onConfirm = { mainViewModel.executePath(Destination.Home) },
    )

    // Keyed on state.action, so the block runs once per distinct action rather than on every
    // recomposition. An ErrorAction forwards its throwable to onFail; every other action is
    // ignored.
    LaunchedEffect(state.action) {
        when (state.action) {
            is ErrorAction -> onFail((state.action as ErrorAction).throwable)
            else -> Unit
        }
        // Resetting after every branch means an error is reported only once; the NoneAction pass
        // that may follow just takes the else branch.
        selectDateViewModel.setAction(NoneAction)
    }
}

/**
 * Keeps the picked date locally: calendar taps only update selectedDate, and onDateSelected fires
 * only when the confirm button is pressed. defaultMonthScene is used when no scene is passed.
 */
@Composable
private fun MonthSceneContent(
    modifier: Modifier = Modifier,
    onBack: () -> Unit = {},
    onDateSelected: (selectedDate: LocalDate) -> Unit = {},
    scene: SelectDate = defaultMonthScene,
) {
    val listState = rememberLazyListState()
    // currentMonth is captured on first composition and kept across recompositions. visibleMonth
    // is always one month later, so a start in January gives February.
    val currentMonth by remember { mutableStateOf(LocalDate.now()) }
    val visibleMonth by remember { mutableStateOf(currentMonth.plusMonths(1)) }
    // Seeded from the request's date. When that is null the confirm button stays disabled until a
    // date is tapped.
    var selectedDate by remember { mutableStateOf<LocalDate?>(scene.reservationVo.date) }

    // The same listState drives both the app bar and the LazyColumn below.
    RenbezaScaffold(
        modifier = modifier.semantics { },
        topBar = {
            RenbezaAppBars.Flat(
                scrollState = listState,
            ) {
                IconButton(onClick = onBack) {}
            }
        },
        content = {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(it),
                state = listState,
                content = {
                    SelectDateLazyColumnContent(
                        scene = scene,
                        currentMonth = currentMonth,
                        visibleMonth = visibleMonth,
                        selectedDate = selectedDate,
                        onDateSelected = { date -> selectedDate = date },
                    )
                })
        },
        floatingActionButton = {
            RenbezaButtons.PrimaryH52(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp, bottom = 20.dp),
                onClick = {
                    selectedDate?.let(onDateSelected)
                },
                enabled = selectedDate != null,
            ) {
                Text(text = "날짜 선택하기")
            }
        }
    )
}

/**
 * Multi-select variant. selectedDates is a snapshot state list, so adding or removing dates
 * recomposes the calendar and the button's enabled flag. Confirm passes that live list straight to
 * onDatesSelected.
 */
@Composable
private fun WeekSceneContent(
    modifier: Modifier = Modifier,
    onBack: () -> Unit = {},
    onDatesSelected: (selectedDates: List<LocalDate>) -> Unit = {},
    scene: SelectWeek = defaultWeekScene,
) {
    val listState = rememberLazyListState()
    // remember has no key, so the list is seeded from the request only on first composition; a
    // later scene with different dates does not reseed it.
    val selectedDates = remember {
        mutableStateListOf<LocalDate>().apply {
            // A null dateList starts the selection empty, which leaves the confirm button
            // disabled.
            addAll(scene.reservationVo.dateList ?: emptyList())
        }
    }

    RenbezaScaffold(
        modifier = modifier,
        topBar = {
            RenbezaAppBars.Flat(
                scrollState = listState,
            ) {
                IconButton(onClick = onBack) {}
            }
        },
        content = {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(it),
                state = listState,
                content = LazyColumnContent(scene, selectedDates))
        },
        floatingActionButton = {
            RenbezaButtons.PrimaryH52(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp, bottom = 20.dp),
                onClick = {
                    onDatesSelected(selectedDates)
                },
                enabled = selectedDates.isNotEmpty(),
            ) {
                Text(text = "날짜 선택하기")
            }
        }
    )
}

/**
 * Stateless: selection lives in the caller and is reported through onDateSelected. The body
 * expects bookableDates to hold whole weeks, seven cells per row.
 */
@Composable
internal fun MonthCalendar(
    modifier: Modifier = Modifier,
    visibleDate: LocalDate = LocalDate.now(),
    selectedDate: LocalDate? = LocalDate.now(),
    bookableDates: List<DateState> = emptyList(),
    onDateSelected: (selectedDate: LocalDate) -> Unit = {},
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            modifier = Modifier.semantics {
                // Screen readers hear the year and month in the spoken pattern, while the visible
                // text uses the "yyyy.MM" pattern.
                contentDescription = visibleDate.toFormattedString("yyyy년 MM월")
            },
            text = visibleDate.format(DateTimeFormatter.ofPattern("yyyy.MM")),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.title2B,
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The header's 36dp labels line up with the body's 36dp cells because both rows use
        // SpaceBetween across the full width.
        WeekdayHeader(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 8.dp)
        )
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp),
            color = RenbezaTheme.colors.neutral6,
        )
        CalendarBody(
            modifier = Modifier.padding(vertical = 12.dp),
            bookableDates = bookableDates,
            selectedDate = selectedDate,
            onDateSelected = onDateSelected,
        )
    }
}

/**
 * Bookable dates are tappable buttons; holidays are plain muted text and cannot be tapped; Blank
 * cells keep an empty 36dp slot so the columns stay aligned.
 */
@Composable
private fun CalendarBody(
    modifier: Modifier = Modifier,
    bookableDates: List<DateState> = emptyList(),
    selectedDate: LocalDate? = null,
    onDateSelected: (selectedDate: LocalDate) -> Unit = {},
) {
    // pickedDate is today's date, fixed at first composition. Cells equal to it get an outlined
    // circle unless they are also the selected date.
    val pickedDate by remember { mutableStateOf(LocalDate.now()) }

    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
        modifier = modifier,
    ) {
        // Row count uses integer division, so cells past the last full week are not drawn: 40
        // cells give 5 rows and only 35 cells appear.
        repeat(bookableDates.size / 7) { line ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                repeat(7) { day ->
                    val bookableDate = bookableDates[line * 7 + day]
                    when (bookableDate) {
                        is DateState.Blank -> Spacer(
                            modifier = Modifier
                                .size(36.dp)
                        )

                        is DateState.BookableDate -> {
                            val showDate = bookableDate.localDate
                            IconButton(
                                modifier = Modifier.clearAndSetSemantics {
                                    // clearAndSetSemantics replaces the inner text's semantics, so
                                    // a screen reader announces the full date with weekday instead
                                    // of just the day number.
                                    contentDescription = showDate.toFormattedString("yyyy.MM.dd (E)")
                                },
                                onClick = {
                                    onDateSelected(showDate)
                                },
                            ) {
                                // Selection takes priority over today: a selected cell gets a
                                // filled circle, today gets an outline, any other cell is plain.
                                // wrapContentHeight centres the number vertically inside the 36dp
                                // box.
                                Text(
                                    modifier = if (showDate == selectedDate) {
                                        Modifier
                                            .size(36.dp)
                                            .background(
                                                color = RenbezaTheme.colors.primary1,
                                                shape = CircleShape
                                            )
                                            .wrapContentHeight(Alignment.CenterVertically)
                                    } else if (showDate == pickedDate) {
                                        Modifier
                                            .size(36.dp)
                                            .border(
                                                width = 1.dp,
                                                color = RenbezaTheme.colors.neutral5,
                                                shape = CircleShape
                                            )
                                            .wrapContentHeight(Alignment.CenterVertically)
                                    } else {
                                        Modifier
                                            .size(36.dp)
                                            .wrapContentHeight(Alignment.CenterVertically)
                                    },
                                    text = showDate.dayOfMonth.toString(),
                                    color = if (showDate == selectedDate) {
                                        RenbezaTheme.colors.primary2
                                    } else {
                                        RenbezaTheme.colors.neutral1
                                    },
                                    style = RenbezaTheme.typography.caption1,
                                    textAlign = TextAlign.Center,
                                )
                            }
                        }

                        is DateState.Holiday -> {

                            // Holidays can show today's outline but never the selected fill, since
                            // they cannot be tapped.
                            val showDate = bookableDate.localDate
                            Text(
                                modifier = (if (showDate == pickedDate) {
                                    Modifier
                                        .size(36.dp)
                                        .border(
                                            width = 1.dp,
                                            color = RenbezaTheme.colors.neutral5,
                                            shape = CircleShape
                                        )
                                        .wrapContentHeight(Alignment.CenterVertically)
                                } else {
                                    Modifier
                                        .size(36.dp)
                                        .wrapContentHeight(Alignment.CenterVertically)
                                }).semantics { },
                                text = showDate.dayOfMonth.toString(),
                                color = RenbezaTheme.colors.neutral5,
                                style = RenbezaTheme.typography.caption1,
                                textAlign = TextAlign.Center,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Builds the seven short day names once, starting from the Sunday on or before today, so the
 * labels run Sunday to Saturday.
 */
@Composable
private fun WeekdayHeader(
    modifier: Modifier = Modifier,
) {
    val weekNames by remember {
        mutableStateOf(
            buildList {
                var date = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY))
                // The "E" pattern uses the device's default locale, so the labels follow the
                // system language.
                val formatter = DateTimeFormatter.ofPattern("E")
                repeat(7) {
                    val name = formatter.format(date)
                    add(name)
                    date = date.plusDays(1)
                }
            }
        )
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        // Each label is 36dp wide, matching the calendar cells, so under SpaceBetween the columns
        // line up with the dates below.
        weekNames.forEach { name ->
            Text(
                modifier = Modifier
                    .width(36.dp)
                    .height(18.dp)
                    .semantics { },
                text = name,
                color = RenbezaTheme.colors.neutral2,
                style = RenbezaTheme.typography.caption1,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * Same title, weekday row and divider as MonthCalendar, but the body selects whole weeks instead
 * of single dates.
 */
@Composable
internal fun WeeklyCalendar(
    modifier: Modifier = Modifier,
    visibleDate: LocalDate = LocalDate.now(),
    selectedDates: List<LocalDate> = emptyList(),
    onDatesSelected: (selectedDate: List<LocalDate>) -> Unit = {},
    calendarDates: List<DateState> = emptyList(),
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier,
    ) {
        Text(
            modifier = Modifier.semantics {
                contentDescription = visibleDate.toFormattedString("yyyy년 MM월")
            },
            text = visibleDate.format(DateTimeFormatter.ofPattern("yyyy.MM")),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.title2B,
        )
        Spacer(modifier = Modifier.height(16.dp))
        WeekdayHeader(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 8.dp)
        )
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp),
            color = RenbezaTheme.colors.neutral6,
        )
        WeeklyCalendarBody(
            modifier = Modifier.padding(vertical = 12.dp),
            calendarDates = calendarDates,
            selectedDates = selectedDates,
            onDatesSelected = onDatesSelected
        )
    }
}

/**
 * Draws each week as a selection bar above a row of seven day numbers. Tapping a bar toggles every
 * bookable date of that week into or out of the selection, returning a new list through
 * onDatesSelected.
 */
@Composable
private fun WeeklyCalendarBody(
    modifier: Modifier = Modifier,
    calendarDates: List<DateState> = emptyList(),
    selectedDates: List<LocalDate> = emptyList(),
    onDatesSelected: (selectedDates: List<LocalDate>) -> Unit = {},
) {
    // Index of the last week: 35 cells give 4. It is remembered without a key, so a later change
    // in list size does not update it. An empty list gives -1, so repeat draws no weeks.
    val todayWeek by remember { mutableIntStateOf(calendarDates.size / 7 - 1) }
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
        modifier = modifier,
    ) {
        repeat(todayWeek + 1) { week ->
            BoxWithConstraints {

                // Width of the bar between two 36dp side spacers; a maxWidth of 300dp gives (600 +
                // 36) / 3 = 212dp.
                val cellSize = (maxWidth * 2 + 36.dp) / 3
                // The week's BookableDate cells, computed once per week slot. subList needs at
                // least week * 7 + 7 cells, or it throws.
                val bookableOfWeek by remember {
                    mutableStateOf(
                        calendarDates.subList(week * 7, week * 7 + 7).filterIsInstance<DateState.BookableDate>()
                    )
                }
                // Recomputed whenever selectedDates changes. It is true if any bookable date of
                // the week is selected, so a partly selected week counts as booked.
                val isBooked by remember(selectedDates) {
                    mutableStateOf(
                        bookableOfWeek.any { it.localDate in selectedDates }
                    )
                }
                // The selection bar is left out for the last week when its second cell is blank
                if (week != todayWeek || calendarDates[week * 7 + 1] !is DateState.Blank) {
                    // With indication set to null, a tap shows no ripple. A booked week is removed
                    // whole, otherwise its dates are appended: with [a] selected and the week
                    // holding [b, c], one tap gives [a, b, c] and the next gives [a]. Appending
                    // only when none of the week's dates are selected keeps duplicates out.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = {
                                    val weekDates = bookableOfWeek.map { it.localDate }
                                    onDatesSelected(
                                        if (isBooked) selectedDates - weekDates.toSet() else selectedDates + weekDates
                                    )
                                }
                            )
                            .then(
                                if (bookableOfWeek.isNotEmpty()) {
                                    // Screen readers hear the week's bookable dates in ISO form,
                                    // joined with commas; a week with none gets an empty semantics
                                    // block instead.
                                    Modifier.clearAndSetSemantics {
                                        contentDescription = bookableOfWeek.joinToString { it.localDate.toString() }
                                    }
                                } else {
                                    Modifier.semantics { }
                                }
                            ),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // The side spacers match one cell, so the bar spans the area between the
                        // first and last columns.
                        Spacer(modifier = Modifier.size(36.dp))
                        // The fill colour alone shows whether the week is booked; the bar has no
                        // click handler of its own, since the Row above handles the tap.
                        Spacer(
                            modifier = Modifier
                                .width(cellSize)
                                .height(36.dp)
                                .background(
                                    color = if (isBooked) RenbezaTheme.colors.primary1 else RenbezaTheme.colors.neutral6,
                                    shape = CircleShape
                                )
                                .clip(CircleShape)
                        )
                        Spacer(modifier = Modifier.size(36.dp))
                    }
                }
                // Day numbers take their colour from the week's isBooked flag, not from whether
                // each single date is selected.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .semantics { },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    repeat(7) { day ->
                        val bookableDate = calendarDates[week * 7 + day]
                        when (bookableDate) {
                            is DateState.Blank -> Spacer(
                                modifier = Modifier
                                    .semantics { }
                                    .size(36.dp)
                            )

                            is DateState.BookableDate -> {
                                val showDate = bookableDate.localDate
                                Text(
                                    modifier = Modifier
                                        .semantics { }
                                        .size(36.dp)
                                        .wrapContentHeight(Alignment.CenterVertically),
                                    text = showDate.dayOfMonth.toString(),
                                    color = if (isBooked) {
                                        RenbezaTheme.colors.primary2
                                    } else {
                                        RenbezaTheme.colors.neutral1
                                    },
                                    style = RenbezaTheme.typography.caption1,
                                    textAlign = TextAlign.Center,
                                )
                            }

                            is DateState.Holiday -> {
                                // In a booked week, holidays that fall on a weekday use white4,
                                // while weekend holidays stay neutral5; a Wednesday holiday in a
                                // selected week is drawn in white4.
                                val showDate = bookableDate.localDate
                                Text(
                                    modifier = Modifier
                                        .semantics { }
                                        .size(36.dp)
                                        .wrapContentHeight(Alignment.CenterVertically),
                                    text = showDate.dayOfMonth.toString(),
                                    color = if (isBooked && !showDate.isWeekend()) {
                                        RenbezaTheme.colors.white4
                                    } else {
                                        RenbezaTheme.colors.neutral5
                                    },
                                    style = RenbezaTheme.typography.caption1,
                                    textAlign = TextAlign.Center,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shows a plain text block. The default is a two-line notice split by \n, and callers can pass
 * their own text.
 */
@Composable
fun SubscriptionSection(
    modifier: Modifier = Modifier,
    text: String = "매월 1일~19일은 당월 예약만 가능하며,\n매월 20일 부터 다음달 예약이 오픈됩니다.",
) {
    Column(
        horizontalAlignment = Alignment.Start,
        modifier = modifier,
    ) {
        Text(
            style = RenbezaTheme.typography.body1,
            text = text,
            color = RenbezaTheme.colors.neutral1,
        )
    }
}

/**
 * Built on first access and reused. It serves only as the default scene parameter of
 * MonthSceneContent.
 */
private val defaultMonthScene: SelectDate by lazy {
    SelectDate(
        BookingRequest.SingleBooking(),
        regularScheduleEndDate = "",
    )
}

/**
 * Fallback for WeekSceneContent: a regular booking with an empty calendarDateList, created on
 * first use.
 */
private val defaultWeekScene: SelectWeek by lazy {
    SelectWeek(
        BookingRequest.RegularBooking(),
        calendarDateList = emptyList(),
    )
}

/**
 * Counts Saturday and Sunday as the weekend; WeeklyCalendarBody uses it to keep weekend holidays
 * muted in selected weeks.
 */
private fun LocalDate.isWeekend(): Boolean = this.dayOfWeek == DayOfWeek.SATURDAY || this.dayOfWeek == DayOfWeek.SUNDAY
