package com.kakao.parking.data.model

/**
 * The day a parking search is for: today or tomorrow.
 */
enum class Day {
    TODAY,
    TOMORROW,
}
