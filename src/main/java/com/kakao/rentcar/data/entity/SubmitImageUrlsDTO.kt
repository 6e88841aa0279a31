/*
 * Carries a list of image URLs tagged with a type, where BEFORE_OUTER is the only type.
 */
package com.kakao.rentcar.data.entity

data class SubmitImageUrlsDTO(
    val type: Type,
    val image_urls: List<String>,
) {
    enum class Type {
        BEFORE_OUTER,
    }
}
