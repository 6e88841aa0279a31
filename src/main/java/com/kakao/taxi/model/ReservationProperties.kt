/*
 * Holds reservation settings that Gson reads from snake_case JSON keys: whether a descriptor is
 * shown, an optional title, content and intro image, a required intro link, and integer limits and
 * step sizes for the reservation time and usage minutes.
 */
package com.kakao.taxi.model

import com.google.gson.annotations.SerializedName

/**
 * The null defaults on title, content and introImage apply only when Kotlin code calls this
 * constructor, because Gson fills fields from the JSON keys and does not use Kotlin default
 * arguments.
 */
data class ReservationProperties(
        @SerializedName("available_descriptor")
        val availableDescriptor: Boolean,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("content")
        val content: String? = null,
        @SerializedName("intro_link")
        val introLink: String,
        @SerializedName("intro_image")
        val introImage: String? = null,
        @SerializedName("min_available_reservation_time")
        val minAvailableReservationTime: Int,
        @SerializedName("max_available_reservation_time")
        val maxAvailableReservationTime: Int,
        @SerializedName("interval_reserved_at_unit")
        val intervalReservedAtUnit: Int,
        @SerializedName("interval_usage_minute_unit")
        val intervalUsageMinuteUnit: Int,
        @SerializedName("max_usage_minute")
        val maxUsageMinute: Int
)
