package com.kakao.parking.domain.model

/**
 * Two-valued choice of parking day: today or tomorrow.
 */
enum class ParkingDate {
    TODAY, TOMORROW
}
