/*
 * Maps a remote template record to ChatTemplate, copying identifier and text unchanged.
 */
@file:JvmName("ChatTemplateDtoKt")

package com.kakao.splyt.data.model.remote.chat

import app.chat.ChatTemplate

fun ChatTemplateDto.toChatTemplate(): ChatTemplate =
    ChatTemplate(
        templateId = this.template_id,
        txt = this.txt
    )
