/*
 * Holds a text message together with a uri, both plain strings.
 */
package com.kakao.t.data.remote.model

data class AdMessage(
    val message: String,    // 메시지
    val uri: String
)
