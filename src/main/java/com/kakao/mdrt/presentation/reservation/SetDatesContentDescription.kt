/*
 * Sets a node's accessibility description from the current bookable dates: all days of month, then
 * a Korean day suffix, then all weekdays.
 */
package com.kakao.mdrt.presentation.reservation

import androidx.compose.runtime.MutableState
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import calendar.state.DateState
import kotlin.Unit

internal class SetDatesContentDescription(
    private val bookableDates: MutableState<List<DateState.BookableDate>>,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semanticsReceiver: SemanticsPropertyReceiver) {
        // Both lists are joined with ", " and in the same order, so the nth day number matches the
        // nth weekday. For example, dates on the 3rd and 4th give "3, 4 일. " followed by their two
        // weekdays. An empty list leaves just " 일. ".
        val s =
            bookableDates.value.joinToString(
                ", ",
                transform = FormatDayOfMonth,
            ) +
                " 일. " +
                bookableDates.value.joinToString(
                    ", ",
                    transform = FormatDayOfWeek,
                )
        semanticsReceiver.contentDescription = s
    }
}
