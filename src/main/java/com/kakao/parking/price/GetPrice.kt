package com.kakao.parking.price

/**
 * Prices a rate line of the older parking plugin's price screens (base or extra time), got from
 * Koin.
 */
interface GetPrice
