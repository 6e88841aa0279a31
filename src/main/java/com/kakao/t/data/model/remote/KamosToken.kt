/*
 * Wraps a single non-null token string as a plain data model.
 */
package com.kakao.t.data.model.remote

data class KamosToken(
    val token: String
)
