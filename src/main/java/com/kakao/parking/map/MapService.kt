package com.kakao.parking.map

/**
 * The map the older parking plugin's lot screen draws on, got from Koin.
 */
interface MapService
