package com.kakao.t.library.user.data.model.remote

/**
 * 업로드 URL 조회 Response Data
 *
 *  @property file_name 저장소 파일 명
 *  @property upload_url 업로드 URL
 */
data class UploadUrlDto(
    val file_name: String,
    val upload_url: String
)
