/*
 * Groups three lists of code and description pairs: transaction purposes, capital sources and
 * driver license types.
 */
package com.kakao.t.platform_v2.aml.data.model

data class AmlEddInfoDto(
    val transaction_purpose_types: List<AmlCodeDto>,
    val capital_source_types: List<AmlCodeDto>,
    val driver_license_types: List<AmlCodeDto>
)
