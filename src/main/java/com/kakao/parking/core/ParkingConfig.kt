package com.kakao.parking.core

/** Limits of the older parking price screens. */
object ParkingConfig {
    /**
     * Seconds a price screen may stay open before a reservation from it goes back home instead
     * (its prices may have changed meanwhile): one hour.
     */
    const val PARKING_GO_HOME_TIME_LIMIT = 60L * 60L
}
