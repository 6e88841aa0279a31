/*
 * Groups settings into one immutable value: top-level fields plus two nested data classes, one for
 * insurance details and one for beep limits.
 */
package com.kakao.bike.model.api

/**
 * Only new_region_survey_on, new_region_survey_form_url and Insurance.service_on are nullable, so
 * every other field must be given.
 */
data class Properties(
    val messages: List<Message>,
    val penalty_amount: Int,
    val insurance: Insurance,
    val report_device_parts: List<DevicePart>,
    val device_not_found_report_delay_minutes: Long,
    val new_region_survey_on: Boolean?,
    val new_region_survey_form_url: String?,
    val user_guide_url: String,
    val trip_end_banners: List<ReceiptBanner>,
    val beep_limit: BeepLimit
) {
    data class Insurance(
        val service_on: Boolean?,
        val amount: Int,
        val info_url: String,
        val join_url: String,
        val providing_agree_url: String,
        val commission_agree_url: String,
        val vendor_name: String,
        val vendor_url: String
    )

    data class BeepLimit(
        val count: Int,
        val minutes: Int,
        val max_distance: Int
    )
}
