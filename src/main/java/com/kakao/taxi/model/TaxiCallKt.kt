/*
 * Extension functions that fill a TaxiCall in place. One copies the option fields from a
 * CallOption, and the other sets its ride item.
 */
@file:JvmName("TaxiCallKt")

package com.kakao.taxi.model

fun TaxiCall.addOptionValue(callOption: CallOption) {
    pin = callOption.pin
    referrer = callOption.referrer
    bizPassword = callOption.bizPassword
    coupon = callOption.coupon
    appLocationLat = callOption.appLocationLat
    appLocationLng = callOption.appLocationLng
}

fun TaxiCall.addRideItem(rideItem: RideItem) {
    this.rideItem = rideItem
}
