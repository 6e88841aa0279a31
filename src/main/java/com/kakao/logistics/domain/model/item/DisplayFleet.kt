/*
 * Fleet constants, where toLowerCase lowercases the name, for example PASSENGER_CAR to
 * "passenger_car".
 */
package com.kakao.logistics.domain.model.item

enum class DisplayFleet {
    MOTORCYCLE,
    PASSENGER_CAR,
    DAMAS,
    RABO,
    TON,
    ;

    fun toLowerCase(): String = name.lowercase()

    companion object {
        val ALL = entries
    }
}
