/*
 * Immutable holder of a device part's id, name and integer order.
 */
package com.brisavik.newbike.data.model

data class PropertiesDevicePartVO(
    val id: Int,
    val order: Int,
    val name: String
)
