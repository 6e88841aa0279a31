/*
 * Carries one image access key as a plain string.
 */
package com.kakao.splyt.data.dto

data class ImageDto(
    val access_key: String
)
