package com.kakao.parking.service

/**
 * A service the older parking plugin's screens get from their own Koin scope.
 */
interface ScopedService
