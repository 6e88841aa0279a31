/*
 * Holds one chat message; created_at is a java.util.Date rather than a string.
 */
package com.kakao.wheel.data.dto.api

import java.util.Date

data class ChatMessageDto(
    val id: String,
    val sender_type: String,
    val content: String,
    val created_at: Date
)
