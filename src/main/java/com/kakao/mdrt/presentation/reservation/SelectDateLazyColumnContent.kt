package com.kakao.mdrt.presentation.reservation

import J0.q0_2
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose2.stringResourceFormat
import reservation.ui.SelectDateComposables
import app.resources8.StringIds
import java.time.LocalDate

/**
 * Item order is the display order: the description, the current month header and calendar, then
 * the next month header and calendar.
 */
private class SelectDateLazyColumnContent(
    private val selectDate: SelectDate.UiState,
    private val currentMonthState: q0_2<LocalDate>,
    private val pickedDateState: q0_2<LocalDate?>,
    private val visibleDateState: q0_2<LocalDate>,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        lazyListScope.item {
            // Fills the eday placeholder with the regular schedule end date.
            SingleDateDescription(
                modifier =
                    Modifier.padding(
                        start = 20.dp,
                        top = 8.dp,
                        end = 20.dp,
                        bottom = 20.dp,
                    ),
                text =
                    stringResourceFormat(
                        StringIds.mdrt_select_date_single_desc,
                        "eday" to selectDate.regularScheduleEndDate,
                    ),
            )
        }

        lazyListScope.item(content = SelectDateComposables.currentMonthHeader)

        lazyListScope.item {
            // Both calendars read and write the same pickedDateState. At most one date is picked
            // across the two months, and both calendars are shown that same date.
            MonthCalendar(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 24.dp,
                            top = 20.dp,
                            end = 24.dp,
                            bottom = 12.dp,
                        ),
                selectedDate = currentMonthState.readCurrentMonth(),
                pickedDate = pickedDateState.readPickedDate(),
                dateList = selectDate.currentMonthCalendarDateList,
                onDateSelected = remember { { date: LocalDate -> pickedDateState.writeStateDate(date) } },
            )
        }

        lazyListScope.item(content = SelectDateComposables.nextMonthHeader)

        lazyListScope.item {
            // This calendar takes its month from visibleDateState, not currentMonthState. remember
            // keeps one callback instance across recompositions, so MonthCalendar is not handed a
            // new lambda each time.
            MonthCalendar(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 24.dp,
                            top = 20.dp,
                            end = 24.dp,
                            bottom = 12.dp,
                        ),
                selectedDate = visibleDateState.readVisibleDate(),
                pickedDate = pickedDateState.readPickedDate(),
                dateList = selectDate.nextMonthCalendarDateList,
                onDateSelected = remember { { date: LocalDate -> pickedDateState.writeStateDate(date) } },
            )
        }
    }
}
