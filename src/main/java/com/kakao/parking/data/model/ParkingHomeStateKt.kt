/*
 * Extensions that set or read a state's click flag in chaining style, plus null-tolerant state
 * checks that return false for null.
 */
@file:JvmName("ParkingHomeStateKt")

package com.kakao.parking.data.model

fun ParkingHomeState.byClick(isClick: Boolean): ParkingHomeState {
    byClick = isClick
    return this
}

fun ParkingHomeState.isClick(): Boolean {
    return byClick
}

fun ParkingHomeState?.isHome() = this == ParkingHomeState.HOME

fun ParkingHomeState?.isLocation() = this == ParkingHomeState.LOCATION

fun ParkingHomeState?.isParkingLot() = this == ParkingHomeState.PARKING_LOT
