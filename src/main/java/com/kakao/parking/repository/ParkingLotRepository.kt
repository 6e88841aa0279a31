package com.kakao.parking.repository

/**
 * The parking lots of the older parking plugin's lot screen, got from Koin.
 */
interface ParkingLotRepository
