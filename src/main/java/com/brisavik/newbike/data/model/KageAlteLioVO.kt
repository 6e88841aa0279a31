/*
 * Pairs an access_key with a single Info whose filename may be null.
 */
package com.brisavik.newbike.data.model

data class KageAlteLioVO(
    val access_key: String,
    val info: Info,
) {
    data class Info (
        val filename : String?,
    )
}
