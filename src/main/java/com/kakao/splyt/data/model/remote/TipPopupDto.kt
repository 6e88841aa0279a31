/*
 * Holds a usage flag and an optional image URL for the tip popup.
 */
package com.kakao.splyt.data.model.remote

data class TipPopupDto(
    val is_use: Boolean,
    val image_url: String?
)
