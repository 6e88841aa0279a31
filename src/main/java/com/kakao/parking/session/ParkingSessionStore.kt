package com.kakao.parking.session

/**
 * What the older parking plugin keeps for the current pick session, got from Koin by the pick screens.
 */
interface ParkingSessionStore
