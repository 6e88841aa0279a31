/*
 * Carries one chat message from the API, with sender_type kept as a raw string.
 */
package com.kakao.consignment.data.dto.api

import java.util.Date

data class ChatMessageDto(
    val id: String,
    val sender_type: String,
    val content: String,
    val created_at: Date

) {
    enum class SenderType {
        Driver, User
    }
}
