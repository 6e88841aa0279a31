/*
 * Pairs a title and brand name with a nullable device.
 */
package com.brisavik.newbike.data.model

data class RecommendDeviceVO(
    val title: String,
    val brand_name: String,
    val device: DeviceVO?
)
