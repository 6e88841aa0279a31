package com.kakao.parking.data

/**
 * The older parking plugin's stored settings, looked up from the screen's Koin scope.
 */
interface ParkingSettings
