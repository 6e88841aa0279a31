/*
 * Holds one badge with its code, type, name, acquisition flag, description and theme;
 * acquisition_from, icon pack code and image URLs may be null.
 */
package com.kakao.t.library.loyalty.data.model.remote

data class BadgeThemeDto(
    val badge_id : Int,
    val badge_code : String,
    val badge_type : String,
    val badge_name : String,
    val acquisition : Boolean,
    val acquisition_from: String?,
    val description : String,
    val icon_pack_code : String?,
    val sticker_image_url : String?,
    val theme_icon_image_url : String?,
    val theme_name : String
)
