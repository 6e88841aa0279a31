/*
 * Pairs a fare info string with a FareRuleDto; neither may be null.
 */
package com.kakao.splyt.data.model.remote

data class EstimateGuideDto (
    val fare_info: String,
    val fare_rule: FareRuleDto
)
