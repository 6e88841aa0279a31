/*
 * Carries a push notification's type, landing URL, title and message, all nullable.
 */
package com.kakao.commutebus.data.dto

data class Push(val noti_type: Type?,
                val landing_url: String?,
                val title: String?,
                val message: String?) {

    enum class Type {
        GETON_NOTIFY
    }

}
