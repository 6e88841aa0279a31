/*
 * Remote message text paired with its language string.
 */
package com.kakao.splyt.data.model.remote.chat

data class ContentDto(
  val language: String,
  val text: String
)
