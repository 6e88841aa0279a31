/*
 * Pairs a type string with images, each a URL plus sub_type.
 */
package com.kakao.rentcar.sharing.data.entity

data class SendPhotoUrlsDTO(
    val type: String,
    val images: List<ImageDTO>
) {
    data class ImageDTO(
        val url: String,
        val sub_type: String
    )
}
