/*
 * Holds an access key plus a list of Info records describing business registration images.
 */
package com.kakao.t.library.pluginimpls.data.model.remote

data class BizRegistrationImageDto(
    val access_key: String,
    val info: List<Info>
) {
    /**
     * Every field here is nullable, so readers must handle absent values.
     */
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
