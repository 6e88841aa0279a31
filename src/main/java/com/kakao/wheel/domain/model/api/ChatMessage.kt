/*
 * A single chat message with its sender side, text and creation time.
 */
package com.kakao.wheel.domain.model.api

import java.util.Date

data class ChatMessage(
  val id: String,
  val senderType: SenderType,
  val content: String,
  val createdAt: Date,
) {

  enum class SenderType {
    Driver,
    User,
  }
}
