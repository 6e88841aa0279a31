/*
 * Holds four strings named image, original, download and path, all required and non-null.
 */
package com.kakao.t.now.here.data.model.response

data class NowHereUrlDto(
    val image: String,
    val original: String,
    val download: String,
    val path: String
)
