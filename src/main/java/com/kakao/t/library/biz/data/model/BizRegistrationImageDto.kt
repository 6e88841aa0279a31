/*
 * Holds an access key plus a list of image entries whose metadata fields are all nullable.
 */
package com.kakao.t.library.biz.data.model

data class BizRegistrationImageDto(
    val access_key: String,
    val info: List<Info>
) {
    data class Info(
        val t: String?,
        val orgname: String?,
        val w: Int?,
        val ext: String?,
        val h: Int?,
        val filename: String?,
        val size: Long?,
        val ori: Int?
    )
}
