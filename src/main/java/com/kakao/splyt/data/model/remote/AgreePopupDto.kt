/*
 * Holds a popup's on/off flag, title and contents as plain values.
 */
package com.kakao.splyt.data.model.remote

data class AgreePopupDto(
    val is_use: Boolean,
    val title: String,
    val contents: String
)
