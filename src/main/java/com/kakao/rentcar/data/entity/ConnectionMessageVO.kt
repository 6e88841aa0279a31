/*
 * Holds a serializable connection message whose fields all default to null, and converts it to the
 * domain ConnectionMessage by turning its type string into a Type constant.
 */
package com.kakao.rentcar.data.entity

import com.kakao.rentcar.domain.entity.ConnectionMessage
import com.kakao.rentcar.domain.entity.ConnectionMessage.Type
import kotlinx.serialization.Serializable

@Serializable
data class ConnectionMessageVO(
    val booking_id: String? = null,
    val type: String? = null,
    val title: String? = null,
    val message: String? = null,
    val url: String? = null
) {
    fun toConnectionMessage(): ConnectionMessage {
        val typeKey = when(this.type) {
            null -> Type.UNKNOWN
            else -> {
                // Matches constant names ignoring letter case; a string that matches no constant
                // falls back to UNKNOWN, the same as a null type.
                Type.values().firstOrNull {
                    it.name.equals(type, true)
                } ?: Type.UNKNOWN
            }
        }
        // The remaining fields pass through unchanged, so missing values stay null.
        return ConnectionMessage(
            this.booking_id,
            typeKey,
            this.title,
            this.message,
            this.url
        )
    }
}
