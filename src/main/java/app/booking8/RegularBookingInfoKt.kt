package app.booking8

import app.booking7.RegularBookingInfoVo
import java.time.temporal.WeekFields
import java.util.Locale

// Groups the bookable buses by week of the week-based year, in run-date order
fun RegularBookingInfo.toRegularBookingInfoVoList(
) : List<RegularBookingInfoVo> {
    // Week boundaries follow the default locale, so the same buses can group differently on
    // another device.
    val weekField = WeekFields.of(Locale.getDefault()).weekOfWeekBasedYear()
    // Sorting first keeps groups in run-date order, because groupBy preserves encounter order.
    return this.bookableBuses.sortedBy { it.runDate }.groupBy { it.runDate.get(weekField) }.map {
        // Seat figures come from each week's first bus; groups are never empty.
        RegularBookingInfoVo(
            it.value, it.value.first().allSeats, it.value.first().allSeatsCount,
            it.value.first().remainSeatsCount, it.value.first().remainSeats, listOf())
    }
}
