/*
 * Push payload of notification type, landing URL, title and message, each nullable and keyed by
 * its snake_case property name.
 */
package com.kakao.snack.data.dto

data class Push(
    val noti_type: Type?, val landing_url: String?, val title: String?, val message: String?
) {
    /**
     * The only declared notification type.
     */
    enum class Type {
        GETON_NOTIFY
    }
}
