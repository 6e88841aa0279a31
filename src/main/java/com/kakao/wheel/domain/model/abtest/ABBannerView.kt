/*
 * Holds a single nullable call_id; data class equality compares it by value.
 */
package com.kakao.wheel.domain.model.abtest

data class ABBannerView (
    val call_id: String?,
)
