@file:JvmName("MessageDtoKt")

package com.kakao.splyt.data.model.remote.chat

import app.model.ContentType
import app.model.Message2
import app.model.UserRole

/**
 * contents is converted through toContents, while created_at passes through as the same Date.
 */
fun MessageDto.toMessage() =
    Message2(
        id = this.id,
        writer = this.self.toWriter(),
        type = this.type.toType(),
        contents = this.contents.toContents(),
        createAt = this.created_at
    )

/**
 * Exact, case-sensitive match; any other type string maps to UNKNOWN rather than throwing.
 */
private fun String.toType(): ContentType {
  return when (this) {
    "message" -> ContentType.TEXT
    "attachment" -> ContentType.IMAGE
    else -> ContentType.UNKNOWN
  }
}

// Messages sent by this user come from the rider; all others from the driver.
private fun Boolean.toWriter(): UserRole {
  return if (this) UserRole.RIDER
  else UserRole.DRIVER
}
