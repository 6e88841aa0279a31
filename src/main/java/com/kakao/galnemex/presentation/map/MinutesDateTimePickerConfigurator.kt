/*
 * Sets up the date-time picker with period 28, interval 10, the saved time zone and currentTime as
 * the default, checking picks with the ten-minute MinutesAvailableTimeCondition.
 */
package com.kakao.galnemex.presentation.map

import com.kakao.galnemex.data.model.local.SavedInstanceData
import com.kakao.t.library.core.ui.time_picker.DateTimePicker
import java.time.ZonedDateTime
import java.time.ZoneId
import app.databinding4.MapReservationDateBinding

internal class MinutesDateTimePickerConfigurator(
    private val savedInstanceData: SavedInstanceData,
    private val currentTime: ZonedDateTime,
    private val baseTime: ZonedDateTime,
    private val views: MapReservationDateBinding,
    private val fragment: MapFragment,
) : (DateTimePicker.Config2) -> Unit {

    override fun invoke(builder: DateTimePicker.Config2) {
        builder.period(28)
        builder.interval(10)
        // ZoneId.of throws if timeZone is not a valid zone ID, so a bad saved value stops the
        // configuration here.
        builder.zoneId(ZoneId.of(savedInstanceData.timeZone))
        builder.defaultDateTime(currentTime)
        builder.availableTimeCondition(MinutesAvailableTimeCondition(baseTime, views, fragment))
    }

}
