/*
 * Immutable popup data: an is_use flag, a title and contents text.
 */
package com.kakao.splyt.dto

data class AgreePopupDto(
    val is_use: Boolean,
    val title: String,
    val contents: String
)
