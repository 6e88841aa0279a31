/*
 * Models a push message; every field may be null, including its type.
 */
package com.kakao.korail.push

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
