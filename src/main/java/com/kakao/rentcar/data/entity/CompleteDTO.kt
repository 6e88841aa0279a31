/*
 * Holds a list of image URL strings, with no conversion or checks.
 */
package com.kakao.rentcar.data.entity

data class CompleteDTO(
    val image_urls: List<String>
)
