/*
 * Remote chat message: id, sender flag, type string, body and creation time.
 */
package com.kakao.splyt.data.model.remote.chat

import java.util.Date

data class MessageDto(
  val id: String,
  val self: Boolean,
  val type: String,
  val contents: ContentsDto,
  val created_at: Date
)
