/*
 * Flags DAMAS, RABO and TON as large quick fleets, while MOTORCYCLE and PASSENGER_CAR are not.
 */
@file:JvmName("DisplayFleetKt")

package com.kakao.logistics.domain.model.item

val DisplayFleet.isLargeQuick: Boolean
    get() = when (this) {
        DisplayFleet.DAMAS,
        DisplayFleet.RABO,
        DisplayFleet.TON,
        -> true

        else -> false
    }
