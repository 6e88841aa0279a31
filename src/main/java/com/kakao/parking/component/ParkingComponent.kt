package com.kakao.parking.component

/**
 * The older parking plugin's screens that hold a Koin scope of their own (the season-ticket payment and history screens); the payment component is looked up from it.
 */
interface ParkingComponent
