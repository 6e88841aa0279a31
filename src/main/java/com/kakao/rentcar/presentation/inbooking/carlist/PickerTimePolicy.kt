package com.kakao.rentcar.presentation.inbooking.carlist

import app.picker.DateTimePickerTimePolicy
import app.picker.EnableStartAndEndTimeDuration
import com.kakao.rentcar.domain.entity.LocationInfo
import java.time.temporal.ChronoUnit

/** The older time policy as the date-time picker takes it (as sensor.toDateTimePickerTimePolicy does for the current one). */
internal fun LocationInfo.TimePolicy.toPickerTimePolicy() = DateTimePickerTimePolicy(
    durationMinHours = durationMinHours.toLong(),
    durationMaxHours = durationMaxHours.toLong(),
    bufferMinHours = bufferMinHours.toLong(),
    defaultDurationHours = ChronoUnit.HOURS.between(defaultPickupDatetime, defaultDropoffDatetime),
    bufferMaxHours = bufferMaxHours.toLong(),
    durationMaxDays = durationMaxDays,
    minPickupDateTime = minPickupDateTime,
    bufferMaxDays = bufferMaxDays,
    enableStartAndEndTimeDuration = EnableStartAndEndTimeDuration(
        latestOfEndTime = dropoffEndTime,
        earliestOfEndTime = dropoffStartTime,
        latestOfStartTime = pickupEndTime,
        earliestOfStartTime = pickupStartTime
    )
)
