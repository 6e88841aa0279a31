/*
 * Carries a distance, a fare range and optional dialog text.
 */
package com.kakao.wheel.domain.model.api

data class WayPointFare(
    val distance: Int,
    val minFare: Int,
    val maxFare: Int,
    val dialogText: String?
)
