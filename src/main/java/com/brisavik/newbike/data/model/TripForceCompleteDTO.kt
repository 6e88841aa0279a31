/*
 * Holds the same coordinates and penalty flag as trip completion, plus an end type taken from four
 * enum cases.
 */
package com.brisavik.newbike.data.model

data class TripForceCompleteDTO(val lat: Double, val lng: Double, val accept_penalty: Boolean, val end_type: EndType) {

    enum class EndType {
        DEFAULT,
        BLUETOOTH_FAIL,
        BLUETOOTH_LTE_FAIL,
        DEVICE_TOO_FAR_DISTANCE
    }
}
