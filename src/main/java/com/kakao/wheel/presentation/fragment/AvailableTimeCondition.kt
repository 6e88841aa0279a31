/*
 * Checks whether a picked time lies in the fragment's window, at least minAvailableTime and at
 * most maxAvailableTime minutes from now, both ends inclusive.
 */
package com.kakao.wheel.presentation.fragment

import java.time.ZonedDateTime

internal class AvailableTimeCondition(
    private val fragment: ReserveDatePickerFragment,
) : (ZonedDateTime) -> Boolean {
    override fun invoke(time: ZonedDateTime): Boolean =
        !time.isBefore(ZonedDateTime.now().plusMinutes(fragment.minAvailableTime)) &&
            !time.isAfter(ZonedDateTime.now().plusMinutes(fragment.maxAvailableTime))
}
