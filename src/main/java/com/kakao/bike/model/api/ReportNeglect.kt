/*
 * Holds a neglect report with two coordinate pairs, a required QR flag and a nullable device code.
 */
package com.kakao.bike.model.api

data class ReportNeglect(
    val device_code: String?, // nullable
    val content: String,
    val lat: Double,
    val lng: Double,
    val pin_lat: Double,
    val pin_lng: Double,
    val is_qrcode: Boolean
)
