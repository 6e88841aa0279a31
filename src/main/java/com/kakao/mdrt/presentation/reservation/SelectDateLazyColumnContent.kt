/*
 * Adds the single-date selection screen to a lazy list. In order, it adds a description naming the
 * regular schedule's end date, a divider, a calendar for currentMonth, another divider, and a
 * calendar for visibleMonth. Each calendar gets its own list of bookable dates from the scene.
 * Both get the same selectedDate and onDateSelected, so a pick in either month reaches one
 * callback.
 */
package com.kakao.mdrt.presentation.reservation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose2.stringResourceFormat
import reservation.ui.SelectDateComposables
import app.resources8.StringIds
import com.kakao.mdrt.presentation.reservation.ReservationSelection.SelectDate
import java.time.LocalDate

/**
 * As a LazyListScope extension it must be called inside a lazy list builder, and it emits exactly
 * five items in the order listed.
 */
internal fun LazyListScope.SelectDateLazyColumnContent(
    scene: SelectDate,
    currentMonth: LocalDate,
    visibleMonth: LocalDate,
    selectedDate: LocalDate?,
    onDateSelected: (LocalDate) -> Unit,
) {
    // The scene's regular schedule end date is passed under the "eday" key for the format string.
    item {
        RegularDescText(
            modifier =
                Modifier.padding(
                    start = 20.dp,
                    top = 8.dp,
                    end = 20.dp,
                    bottom = 20.dp,
                ),
            desc =
                stringResourceFormat(
                    StringIds.mdrt_select_date_single_desc,
                    "eday" to scene.regularScheduleEndDate,
                ),
        )
    }

    // The divider's content is a prebuilt lambda, so it is passed as content rather than written
    // as a block.
    item(content = SelectDateComposables.itemDividerLambda)

    item {
        // Both calendars show the same picked date. At most one date is picked across the two
        // months.
        MonthCalendar(
            modifier = calendarModifier,
            visibleDate = currentMonth,
            selectedDate = selectedDate,
            bookableDates = scene.currentMonthCalendarDateList,
            onDateSelected = onDateSelected,
        )
    }

    item(content = SelectDateComposables.trailingDividerLambda)

    item {
        // This calendar takes its month from visibleMonth, the month after currentMonth.
        MonthCalendar(
            modifier = calendarModifier,
            visibleDate = visibleMonth,
            selectedDate = selectedDate,
            bookableDates = scene.nextMonthCalendarDateList,
            onDateSelected = onDateSelected,
        )
    }
}

/**
 * Built once at file level and shared by both calendars, so every recomposition reuses the same
 * modifier.
 */
private val calendarModifier =
    Modifier
        .fillMaxWidth()
        .padding(
            start = 24.dp,
            top = 20.dp,
            end = 24.dp,
            bottom = 12.dp,
        )
