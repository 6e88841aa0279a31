package com.kakao.parking.domain.model

enum class ParkingHomeState {
    HOME, LOCATION
}

/**
 * The receiver is nullable, so a null state yields false.
 */
val ParkingHomeState?.isHome: Boolean
    get() = this === ParkingHomeState.HOME

val ParkingHomeState?.isLocation: Boolean
    get() = this === ParkingHomeState.LOCATION
