/*
 * Holds a broken-device report with text, part ids and location; device code, image links and QR
 * flag default to null.
 */
package com.kakao.bike.model.api

data class ReportBroken(
    val device_code: String? = null,
    val content: String,
    val device_part_ids: List<Int>,
    val image_urls: List<String>? = null,
    val lat: Double,
    val lng: Double,
    val is_qrcode: Boolean? = null
)
