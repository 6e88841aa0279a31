/*
 * Notice with a title, contents and images; each image pairs a full URL with its thumbnail URL.
 */
package com.kakao.galnemex.data.model.remote.booking

data class BookingInfoNoticeDto(
    val title: String,
    val contents: String,
    val images: List<NoticeImageDto>,
) {
    data class NoticeImageDto(
        val image_url: String,
        val thumbnail_image_url: String,
    )
}
