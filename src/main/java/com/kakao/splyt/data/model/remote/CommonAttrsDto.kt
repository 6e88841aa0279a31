/*
 * Holds two string lists and a list of service intro entries.
 */
package com.kakao.splyt.data.model.remote

data class CommonAttrsDto(
  val favorite_sentences: List<String>,
  val chat_simple_messages: List<String>,
  val service_intro: List<ServiceIntroDto>,
)
