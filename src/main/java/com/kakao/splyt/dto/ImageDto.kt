/*
 * Carries a single non-null access_key string and nothing else.
 */
package com.kakao.splyt.dto

data class ImageDto(
    val access_key: String
)
