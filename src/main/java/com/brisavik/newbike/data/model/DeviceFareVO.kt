/*
 * Holds a device's fare as base and increment amounts, each paired with a count of seconds.
 */
package com.brisavik.newbike.data.model

data class DeviceFareVO(
    val base_fare: Int,
    val base_sec: Int,
    val increment_fare: Int,
    val increment_sec: Int
)
