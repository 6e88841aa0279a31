/*
 * Carries a Long fare with minutes, surge rate, guide URL and optional discount comments.
 */
package com.kakao.rentcar.sharing.data.entity

data class FareVO(
    val fare: Long,
    val minutes: Int,
    val surging_rate: Float,
    val discount_comments: List<String>?,
    val fare_guide_url: String
)
