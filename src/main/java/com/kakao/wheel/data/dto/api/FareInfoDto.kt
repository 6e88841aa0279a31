/*
 * Groups the fare data from one response; only the fixed fare range is non-null, and every other
 * part may be absent.
 */
package com.kakao.wheel.data.dto.api

data class FareInfoDto(
    val estimated_info: EstimatedInfoDto?,
    val fixed_fare_range: FixedFareRangeDto,
    val recommended_fare: RecommendedFareDto?,
    val ai_fare: AIFareDto?,
    val recommended_fixed_fare: Int?,
    val retry_call_additional_fare: Int?,
    val quote_uuid: String?,
    val ui_component: UIComponentDto?
)
