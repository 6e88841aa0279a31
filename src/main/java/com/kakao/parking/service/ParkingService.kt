package com.kakao.parking.service

/**
 * The older parking plugin's parking service, got from Koin by its screens.
 */
interface ParkingService
