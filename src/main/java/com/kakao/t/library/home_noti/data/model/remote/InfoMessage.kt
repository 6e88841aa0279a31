/*
 * Holds message text and URI, plus an optional image URL and silent flag.
 */
package com.kakao.t.library.home_noti.data.model.remote

data class InfoMessage(
    val message: String,
    val uri: String,
    val image_url: String? = null,
    val is_silent: Boolean? = false,
)
