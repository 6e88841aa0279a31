/*
 * Pairs an access_key with a nested Info whose only field, filename, may be null.
 */
package com.kakao.bike.model.api

data class KageAlteLio(
        val access_key: String,
        val info: Info
) {
    data class Info(
            val filename: String?
    )
}
