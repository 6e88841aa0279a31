/*
 * Shows the weekly-calendar item of the date-selection list: a padded WeeklyCalendar, a divider,
 * and a centered count of the selected dates. The calendar gets a snapshot copy of the shared
 * selectedDates list to draw from. It writes back through ReplaceDatesAction, which clears and
 * refills that same list. Because of that, the calendar and the count text both recompose from one
 * source of state. The visible week comes from the scene's reservationVo.standardDate, and the day
 * cells come from its calendarDateList.
 */
package com.kakao.mdrt.presentation.reservation

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.toImmutableList
import app.resources8.StringIds
import app.compose2.stringResourceFormat
import kotlin.Pair
import kotlin.Unit
import java.time.LocalDate
import unnamed.RenbezaTheme

internal class CalendarItemContent(
    private val scene: ReservationSelection.SelectWeek,
    private val selectedDates: SnapshotStateList<LocalDate>,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        val modifier =
            Modifier
                .fillMaxWidth()
                .padding(
                    start = 24.dp,
                    top = 20.dp,
                    end = 24.dp,
                    bottom = 12.dp,
                )
        // remember without keys keeps one ReplaceDatesAction across recompositions, so the
        // callback instance stays stable and keeps writing into the list it captured first.
        WeeklyCalendar(
            modifier = modifier,
            visibleDate = scene.reservationVo.standardDate,
            selectedDates = selectedDates.toImmutableList(),
            onDatesSelected = remember { ReplaceDatesAction(selectedDates) },
            calendarDates = scene.calendarDateList,
        )
        Divider(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .height(1.dp),
            color = RenbezaTheme.colors.bg,
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The "n" placeholder is filled with the selection size, so three selected dates give a
        // count of 3.
        val string =
            stringResourceFormat(
                StringIds.mdrt_enter_boarding_info_total_date,
                Pair(
                    first = "n",
                    second = selectedDates.size,
                ),
            )
        // An empty selection shows the count in the muted neutral2 color, and one or more dates
        // switch it to primary1.
        val textColor =
            if (selectedDates.size == 0) {
                RenbezaTheme.colors.neutral2
            } else {
                RenbezaTheme.colors.primary1
            }
        Text(
            text = string,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            color = textColor,
            style = RenbezaTheme.typography.headline,
        )
    }
}
