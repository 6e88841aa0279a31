/*
 * Groups a car's photo URLs under one capture stage, tagging each photo with the side or extras
 * view it shows.
 */
package com.kakao.rentcar.sharing.domain.entity

// 차량 사진 Urls
data class PhotoUrls(
    val type: Type,
    val photos: List<Photo>,
) {
    enum class Type {
        BEFORE_OUTER,
        AFTER_PARKING,
    }

    enum class SubType {
        LEFT,
        RIGHT,
        FRONT,
        BACK,
        EXTRAS,
    }

    data class Photo(
        val url: String,
        val subType: SubType,
    )
}
