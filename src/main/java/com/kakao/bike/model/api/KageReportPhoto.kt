/*
 * Pairs a non-null access key with a list of per-file metadata entries, each of whose fields may
 * be null.
 */
package com.kakao.bike.model.api

data class KageReportPhoto(
        val access_key: String,
        val info: List<Info>
) {
    data class Info(
            val t: String?,
            val orgname: String?,   // 원본 이름
            val w: Int?,
            val ext: String?,
            val h: Int?,
            val filename: String?,
            val size: Long?,
            val ori: Int?
    )
}
