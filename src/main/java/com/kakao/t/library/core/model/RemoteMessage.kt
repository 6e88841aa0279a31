/*
 * Holds a code, a payload and an optional id, with constants for those key names.
 */
package com.kakao.t.library.core.model

data class RemoteMessage(
    val code: String,
    val payload: String,
    val id: String? = null
) {

    companion object {

        const val KEY_CODE = "code"
        const val KEY_PAYLOAD = "payload"
        const val KEY_ID = "id"
    }
}
