/*
 * Immutable value pairing an id and name with an optional icon URL and a list of device-type
 * strings.
 */
package com.brisavik.newbike.data.model

data class PropertiesMainFilterVO (
    val id: String,
    val icon_img_url: String?,
    val device_types: List<String>,
    val name:String
)
