/*
 * Pairs a device with the title, image, name and brand shown when recommending it.
 */
package com.brisavik.newbike.domain.model

data class RecommendDevice(
    val title: String,
    val deviceImageUrl: String,
    val deviceName: String,
    val brandName: String,
    val device: Device
)
