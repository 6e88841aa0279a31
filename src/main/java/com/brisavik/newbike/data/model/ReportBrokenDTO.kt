/*
 * Bundles report text, part IDs, image URLs and a coordinate pair; the device code, QR flag and
 * partner may be null.
 */
package com.brisavik.newbike.data.model

data class ReportBrokenDTO(
    val device_code: String?,
    val content: String,
    val device_part_ids: List<Int>,
    val image_urls: List<String>,
    val lat: Double,
    val lng: Double,
    val is_qrcode: Boolean?,
    val partner: String?
)
