/*
 * Parking home states; each constant is one shared instance, so its byClick flag is shared too.
 */
package com.kakao.parking.data.model

enum class ParkingHomeState {
    HOME,
    LOCATION,
    PARKING_LOT;

    var byClick = false
}
