/*
 * Converts a remote chat feature record into the app's ChatFeature, copying the flags and count
 * unchanged.
 */
@file:JvmName("ChatFeatureDtoKt")

package com.kakao.splyt.data.model.remote.chat

import app.chat.ChatFeature

fun ChatFeatureDto.toChatFeature(): ChatFeature =
    ChatFeature(
        supportType =
            ChatFeature.ChatSupportType.values().firstOrNull {
              // Matches on each enum entry's value string, not its name; any unmatched string maps
              // to None instead of failing.
              it.value == this.support_type
            } ?: ChatFeature.ChatSupportType.None,
        isAttachment = this.is_attachment,
        isMessage = this.is_message,
        isTemplate = this.is_template,
        unreadCount = this.unread_count
    )
