package com.kakao.splyt.domain.model

import java.util.Date

/**
 * 쪽지 메시지
 */
data class Message(
    val id: String,
    val writer: WRITER,
    val type: Type,
    val contents: Contents,
    val createAt: Date
)
