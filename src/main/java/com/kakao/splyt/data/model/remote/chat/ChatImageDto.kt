/*
 * Remote chat image reference holding only its access key.
 */
package com.kakao.splyt.data.model.remote.chat

data class ChatImageDto(
  val access_key: String
)
