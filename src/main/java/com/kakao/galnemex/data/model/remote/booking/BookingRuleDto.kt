/*
 * Groups one basic booking rule with a list of custom rules.
 */
package com.kakao.galnemex.data.model.remote.booking

data class BookingRuleDto(
    val basic: BasicRuleDto,
    val customs: List<CustomRuleDto>
)
