/*
 * Remote chat template: an identifier paired with its text.
 */
package com.kakao.splyt.data.model.remote.chat

data class ChatTemplateDto(
  val template_id: String,
  val txt: String
)
