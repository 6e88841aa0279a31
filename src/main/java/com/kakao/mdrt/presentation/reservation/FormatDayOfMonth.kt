/*
 * Formats a bookable date's localDate with the pattern "d", giving the day of month, for use as a
 * joinToString transform.
 */
package com.kakao.mdrt.presentation.reservation

import app.map.util.toFormattedString
import calendar.state.DateState

internal object FormatDayOfMonth : (DateState.BookableDate) -> CharSequence {
    override fun invoke(it: DateState.BookableDate): CharSequence = it.localDate.toFormattedString("d")
}
