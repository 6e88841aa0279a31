/*
 * Sets up the date-time picker for the six-hour reservation rule: period 28, interval 10, the
 * saved time zone, currentTime as the preselected value, and AvailableTimeCondition as the check
 * on picked times.
 */
package com.kakao.galnemex.presentation.map

import com.kakao.galnemex.data.model.local.SavedInstanceData
import com.kakao.t.library.core.ui.time_picker.DateTimePicker
import java.time.ZonedDateTime
import java.time.ZoneId
import app.databinding4.MapReservationDateBinding

internal class DateTimePickerConfigurator(
    private val savedInstanceData: SavedInstanceData,
    private val currentTime: ZonedDateTime,
    private val baseTime: ZonedDateTime,
    private val views: MapReservationDateBinding,
    private val fragment: MapFragment,
) : (DateTimePicker.Config2) -> Unit {

    override fun invoke(builder: DateTimePicker.Config2) {
        builder.period(28)
        builder.interval(10)
        // timeZone must be an ID that ZoneId.of accepts.
        builder.zoneId(ZoneId.of(savedInstanceData.timeZone))
        builder.defaultDateTime(currentTime)
        // The condition gets the same baseTime, views and fragment, so whenever the picker runs
        // it, the reservation description and next button are rewritten.
        builder.availableTimeCondition(AvailableTimeCondition(baseTime, views, fragment))
    }

}
