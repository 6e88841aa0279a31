package com.kakao.galnemex.presentation.map

import com.kakao.galnemex.data.model.local.SavedInstanceData
import com.kakao.t.library.core.ui.time_picker.DateTimePicker
import datetime.DateTime
import datetime.TimeZoneId
import databinding.DatePickerViews

/**
 * Same picker setup as DateTimePickerConfigurator. Only the check differs, which allows times from
 * ten minutes after baseTime.
 */
internal class MinutesDateTimePickerConfigurator(
    private val savedInstanceData: SavedInstanceData,
    private val currentTime: DateTime,
    private val baseTime: DateTime,
    private val views: DatePickerViews,
    private val fragment: MapFragment,
) : (DateTimePicker.Builder) -> Unit {

    override fun invoke(builder: DateTimePicker.Builder) {
        builder.period(28)
        builder.interval(10)
        builder.zoneId(TimeZoneId.of(savedInstanceData.timeZone))
        builder.defaultDateTime(currentTime)
        builder.availableTimeCondition(MinutesAvailableTimeCondition(baseTime, views, fragment))
    }

}
