/*
 * Builds Contents from a remote body; an absent original or translation stays null, and the URL
 * passes through.
 */
@file:JvmName("ContentsDtoKt")

package com.kakao.splyt.data.model.remote.chat

import app.model.Contents

fun ContentsDto.toContents() : Contents {
  return Contents(
      url = this.attachment_url,
      original = this.original?.toContent(),
      translation = this.translation?.toContent()
  )
}
