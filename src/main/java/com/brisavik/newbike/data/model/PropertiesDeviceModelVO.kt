/*
 * Immutable holder pairing a group id and device type with a pause flag.
 */
package com.brisavik.newbike.data.model

data class PropertiesDeviceModelVO(
    val group_id: Int,
    val device_type: String,
    val pause_available: Boolean,
)
