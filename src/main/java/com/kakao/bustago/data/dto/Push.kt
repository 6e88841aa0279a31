/*
 * Push payload with all fields nullable and one notification type.
 */
package com.kakao.bustago.data.dto

data class Push(
    val noti_type: Type?,
    val landing_url: String?,
    val title: String?,
    val message: String?
) {
    enum class Type {
        GETON_NOTIFY
    }
}
