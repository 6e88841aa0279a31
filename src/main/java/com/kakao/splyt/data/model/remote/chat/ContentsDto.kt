/*
 * Remote message body: optional attachment URL, original text and translation.
 */
package com.kakao.splyt.data.model.remote.chat

data class ContentsDto(
  val attachment_url: String?,
  val original : ContentDto?,
  val translation : ContentDto?
)
