/*
 * Groups three lists: favorite sentences, simple chat messages and service intro entries.
 */
package com.kakao.splyt.data.dto

data class CommonAttrsDto(
    val favorite_sentences: List<String>,
    val chat_simple_messages: List<String>,
    val service_intro: List<ServiceIntroDto>,
)
