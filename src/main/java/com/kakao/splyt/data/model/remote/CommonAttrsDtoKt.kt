/*
 * Builds CommonAttrs from CommonAttrsDto, passing both string lists through unchanged and
 * converting each service intro entry in order.
 */
@file:JvmName("CommonAttrsDtoKt")

package com.kakao.splyt.data.model.remote

import app.model.CommonAttrs
import app.model.toServiceIntro

fun CommonAttrsDto.toCommonAttrs() =
  CommonAttrs(
    favoriteSentences = favorite_sentences,
    chatSimpleMessages = chat_simple_messages,
    serviceIntro = service_intro.map { it.toServiceIntro() },
  )
