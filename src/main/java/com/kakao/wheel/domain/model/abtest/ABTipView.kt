/*
 * Pairs a nullable call_id with a nullable tip_type string, compared by value.
 */
package com.kakao.wheel.domain.model.abtest

data class ABTipView (
    val call_id: String?,
    val tip_type: String?
)
