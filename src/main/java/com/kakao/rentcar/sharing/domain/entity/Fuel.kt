/*
 * Pairs a vehicle's fuel type with its remaining amount as a percentage.
 */
package com.kakao.rentcar.sharing.domain.entity

data class Fuel(
    val type: Type,
    val remainingPercent: Int
) {
    enum class Type {
        GASOLINE, DIESEL, LPG, HYBRID, EV, UNKNOWN
    }
}
