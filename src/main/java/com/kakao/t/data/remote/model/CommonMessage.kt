package com.kakao.t.data.remote.model

/**
 * Unlike AdMessage, uri comes first, which matters for positional construction and destructuring.
 */
data class CommonMessage(
    val uri: String,    // uri
    val content: String // 텍스트 메시지
)
