/*
 * Immutable data holder pairing one image category with a list of URL strings.
 */
package com.kakao.rentcar.rental.data.entity

data class SubmitImageUrlsDTO(
    val type: Type,
    val image_urls: List<String>
) {
    enum class Type {
        BEFORE_OUTER
    }
}
