/*
 * Converts a remote language and text pair into Content2, copying both fields.
 */
@file:JvmName("ContentDtoKt")

package com.kakao.splyt.data.model.remote.chat

import app.model.Content2

fun ContentDto.toContent(): Content2 {
  return Content2(
      language = this.language,
      text = this.text
  )
}
