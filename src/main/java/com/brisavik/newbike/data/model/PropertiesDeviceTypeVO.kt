/*
 * Immutable holder of a device type with its display name and icon URL.
 */
package com.brisavik.newbike.data.model

data class PropertiesDeviceTypeVO(
    val type: String,
    val display_name: String,
    val icon_img_url: String
)
