/*
 * Plain value carrying a code and a string payload; the id defaults to null when omitted.
 */
package com.kakao.t.library.pluginimpls.data.api.model

data class RemoteMessage(
    val code: String,
    val payload: String,
    val id: String? = null
)
