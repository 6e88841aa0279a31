/*
 * Remote chat capability flags, support type string and unread count.
 */
package com.kakao.splyt.data.model.remote.chat

data class ChatFeatureDto(
  val support_type: String,
  val is_attachment: Boolean,
  val is_message: Boolean,
  val is_template: Boolean,
  val unread_count: Int
)
