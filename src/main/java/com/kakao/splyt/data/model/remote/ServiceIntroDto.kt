/*
 * Groups a title, body contents and an image URL string.
 */
package com.kakao.splyt.data.model.remote

data class ServiceIntroDto(
    val title: String,
    val contents: String,
    val image_url: String
)
