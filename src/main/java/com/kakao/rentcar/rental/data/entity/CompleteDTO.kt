/*
 * Carries a list of image URL strings under a snake_case field.
 */
package com.kakao.rentcar.rental.data.entity

data class CompleteDTO (
    val image_urls: List<String>
)
