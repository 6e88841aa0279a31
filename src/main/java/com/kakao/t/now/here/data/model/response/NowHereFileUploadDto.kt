package com.kakao.t.now.here.data.model.response

/**
 * Upload target from the server; expires_at stays an unparsed string for callers.
 */
data class NowHereFileUploadDto constructor(
    val expires_at: String,     // 업로드 URL 만료 시간
    val method: String,
    val url: String             // 파일 업로드 URL
)
