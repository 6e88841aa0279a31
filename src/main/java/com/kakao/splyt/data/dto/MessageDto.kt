/*
 * One message with its id, whether it is self-sent, its type, contents and creation date.
 */
package com.kakao.splyt.data.dto

import java.util.Date

data class MessageDto(
        val id: String,
        val self: Boolean,
        val type: String,
        val contents: ContentsDto,
        val created_at: Date
)
