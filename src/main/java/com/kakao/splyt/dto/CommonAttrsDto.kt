/*
 * Groups favorite sentences, simple chat messages and service intro entries as lists.
 */
package com.kakao.splyt.dto

data class CommonAttrsDto(
    val favorite_sentences: List<String>,
    val chat_simple_messages: List<String>,
    val service_intro: List<ServiceIntroDto>
)
