package com.kakao.galnemex.presentation.map

import com.kakao.galnemex.data.model.local.SavedInstanceData
import com.kakao.t.library.core.ui.time_picker.DateTimePicker
import datetime.DateTime
import datetime.TimeZoneId
import databinding.DatePickerViews

/**
 * Sets up the booking picker in the saved time zone, starting at currentTime and limited by
 * AvailableTimeCondition.
 */
internal class DateTimePickerConfigurator(
    private val savedInstanceData: SavedInstanceData,
    private val currentTime: DateTime,
    private val baseTime: DateTime,
    private val views: DatePickerViews,
    private val fragment: MapFragment,
) : (DateTimePicker.Builder) -> Unit {

    override fun invoke(builder: DateTimePicker.Builder) {
        builder.period(28)
        builder.interval(10)
        // timeZone must be an ID that TimeZoneId.of accepts.
        builder.zoneId(TimeZoneId.of(savedInstanceData.timeZone))
        builder.defaultDateTime(currentTime)
        builder.availableTimeCondition(AvailableTimeCondition(baseTime, views, fragment))
    }

}
