/*
 * Holds one message: its id, self flag, type, contents and non-null creation Date.
 */
package com.kakao.splyt.dto

import java.util.Date

data class MessageDto(
    val id: String,
    val self: Boolean,
    val type: String,
    val contents: ContentsDto,
    val created_at: Date
)
