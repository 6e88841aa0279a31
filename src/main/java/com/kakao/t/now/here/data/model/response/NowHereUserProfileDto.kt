/*
 * Holds a profile name with picture and thumbnail URLs; the background color defaults to null.
 */
package com.kakao.t.now.here.data.model.response

data class NowHereUserProfileDto(
    val name: String,
    val picture_background_color: String? = null,
    val picture_thumbnail_url: String,
    val picture_url: String,
)
