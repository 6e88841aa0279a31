/*
 * Serializable list of keys, plus an optional session key and security-key flag, both defaulting
 * to null.
 */
package app.booking7

import kotlinx.serialization.Serializable

@Serializable
data class CardNumber(
    val keys: List<String>,
    val sessionKey: String? = null,
    val isSecurityKey: Boolean? = null,
)
