/*
 * Maps a remote image record to ChatImage by copying its access key.
 */
@file:JvmName("ChatImageDtoKt")

package com.kakao.splyt.data.model.remote.chat

import app.chat.ChatImage

fun ChatImageDto.toChatImage() = ChatImage(
    accessKey = this.access_key
)
