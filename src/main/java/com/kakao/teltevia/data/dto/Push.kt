/*
 * Holds a push notification's type, landing URL, title and message; each may be null.
 */
package com.kakao.teltevia.data.dto

data class Push(
    val noti_type: String?,
    val landing_url: String?,
    val title: String?,
    val message: String?,
)
