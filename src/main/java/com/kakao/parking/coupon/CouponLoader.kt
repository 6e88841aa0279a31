package com.kakao.parking.coupon

/**
 * Loads the coupons the older parking plugin's payment screens offer, got from Koin.
 */
interface CouponLoader
