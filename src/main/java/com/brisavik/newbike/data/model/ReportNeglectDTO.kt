/*
 * Holds report text, image URLs and two separate coordinate pairs, pin_lat/pin_lng apart from
 * lat/lng; the device code, QR flag and partner may be null.
 */
package com.brisavik.newbike.data.model

data class ReportNeglectDTO(
    val device_code: String?,
    val content: String,
    val lat: Double,
    val lng: Double,
    val pin_lat: Double,
    val pin_lng: Double,
    val is_qrcode: Boolean?,
    val image_urls: List<String>,
    val partner: String?
)
