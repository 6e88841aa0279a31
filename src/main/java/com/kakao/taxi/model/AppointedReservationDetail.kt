/*
 * Gson model of reservation settings: a reservation interval, reservable-time and
 * boarding-capacity ranges as AppointedReservationMinMax, intro image and title as
 * AppointedValuesDetail, and time-plan limits in minutes.
 */
package com.kakao.taxi.model

import com.google.gson.annotations.SerializedName

data class AppointedReservationDetail(
    @SerializedName("interval_reserved_at_unit")
    val intervalReservedAtUnit: Int,
    @SerializedName("available_reservation_time")
    val availableReservationTime: AppointedReservationMinMax,
    @SerializedName("intro_image")
    val introImage: AppointedValuesDetail,
    @SerializedName("boarding_capacity")
    val boardingCapacity: AppointedReservationMinMax,
    @SerializedName("time_plan_usage_minute_unit")
    val timePlanUsageMinuteUnit: Int,
    @SerializedName("content")
    val content: String,
    @SerializedName("title")
    val title: AppointedValuesDetail,
    @SerializedName("time_plan_max_usage_minute")
    val timePlanMaxUsageMinute: Int,
    @SerializedName("intro_link")
    val introLink: String,
    @SerializedName("available_descriptor")
    val availableDescriptor: Boolean
)
