/*
 * Immutable holder wrapping a list of PropertiesDevicePartVO entries.
 */
package com.brisavik.newbike.data.model

data class PropertiesKickboardVO(
    val report_device_parts: List<PropertiesDevicePartVO>
)
