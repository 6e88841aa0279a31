/*
 * Bundles several alternative fare figures and a quote identifier into one value; every field is
 * nullable, so callers must handle each being absent.
 */
package com.kakao.consignment.data.dto.api

data class FareInfoDto(
    val estimated_info: EstimatedInfoDto?,
    val fixed_fare_range: FixedFareRangeDto?,
    val ai_fare: AIFareDto?,
    val recommended_fixed_fare: Int?,
    val retry_call_additional_fare: Int?,
    val quote_uuid: String?,
    val view_fare: FareWithDiscountRateDto?,
)
