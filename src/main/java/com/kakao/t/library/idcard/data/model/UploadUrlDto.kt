/*
 * Pairs a file name with its upload URL, both kept as required strings.
 */
package com.kakao.t.library.idcard.data.model

data class UploadUrlDto(
    val file_name: String,
    val upload_url: String
)
