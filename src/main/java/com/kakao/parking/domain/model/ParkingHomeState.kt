package com.kakao.parking.domain.model

enum class ParkingHomeState {
    HOME, LOCATION, PARKING_LOT;

    /**
     * Whether the state was entered by a click on the map. The constant is shared, so the flag is
     * shared by every reference to the same state.
     */
    var byClick = false
}

/** Sets the click flag on the shared constant and returns that constant, for chaining. */
fun ParkingHomeState.byClick(isClick: Boolean): ParkingHomeState {
    byClick = isClick
    return this
}

/**
 * The receiver is nullable, so a null state yields false.
 */
val ParkingHomeState?.isHome: Boolean
    get() = this === ParkingHomeState.HOME

val ParkingHomeState?.isLocation: Boolean
    get() = this === ParkingHomeState.LOCATION

val ParkingHomeState?.isParkingLot: Boolean
    get() = this === ParkingHomeState.PARKING_LOT
